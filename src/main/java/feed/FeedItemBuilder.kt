/*
 * Turns the feed use case's data into two ordered lists. getNotifications builds the
 * notification-centre items from unseen notifications, cashback and reserve transactions, alert
 * cards and a reward to reclaim. getFeedItems builds the feed from super cards and regular cards.
 * Both finish with sortedByDateTime, which orders items newest first on dates read once. In
 * getFeedItems, the super cards are ordered by their rank index and placed ahead of the
 * date-sorted regular cards. The builder keeps no state between calls.
 */
package feed

import app.feed2.FeedCard
import app.feed2.FeedCardData
import app.feed2.FeedCardType
import app.feed2.FeedItem
import app.feed2.FeedNotificationData
import com.cysarex.R
import com.cysarex.utils.date.BkDateTime
import feed.FeedData.TransactionListFeedData.TransactionAlertType

/**
 * Maps the feed use case's data into the items the feed screens draw: the notification centre
 * (FeedItem) and the feed cards (FeedData). Newest first; featured super cards lead the feed.
 */
class FeedItemBuilder {

    /**
     * Items are collected source by source, then a single date sort sets the final order.
     * sortedByDescending is stable, so the order of these add calls only decides the order of
     * items with equal dates.
     */
    fun getNotifications(data: FeedNotificationData): List<FeedItem> {
        val items = mutableListOf<FeedItem>()
        data.unseenNotifications.forEach { items.add(FeedItem.NotificationData(it)) }
        data.unseenCashbackTransactions.forEach {
            items.add(
                FeedItem.TransactionAlertCardData(
                    it,
                    FeedItem.TransactionAlertCardData.TransactionAlertType.CASHBACK_PAYMENT
                )
            )
        }
        data.unseenReserveTransactions.forEach {
            items.add(
                FeedItem.TransactionAlertCardData(
                    it,
                    FeedItem.TransactionAlertCardData.TransactionAlertType.RESERVE
                )
            )
        }
        // A transaction alert card adds one item per transaction, so a card with three
        // transactions gives three items. Card kinds other than transaction and balance alerts add
        // nothing.
        data.unseenFeedCards.forEach { card ->
            when (card) {
                is FeedCard.TransactionAlertCard -> card.transactions.forEach {
                    items.add(FeedItem.FeedTransactionAlertCardData(card, it))
                }
                is FeedCard.BalanceAlertCard -> items.add(FeedItem.BalanceAlertData(card))
                else -> Unit
            }
        }
        // Adds at most one cashback pot item, and none when there is no reward to reclaim.
        data.localRewardToReclaim?.let { items.add(FeedItem.CashbackPotData(it)) }
        return items.sortedByDateTime { it.dateTime }
    }

    fun getFeedItems(data: FeedCardData): List<FeedData> {
        val saved = data.feedCardUpListSave
        // A card counts as saved only when a saved entry matches both its id and its type; the
        // same id under another type doesn't count. Each check scans the whole saved list.
        fun isSaved(id: String, type: FeedCardType) = saved.any { it.idCard == id && it.type == type }

        val superCards = mutableListOf<FeedData>()
        // priority is the index within this one source list, so action super cards and event super
        // cards both start at 0. The final sort by priority interleaves the sources by rank.
        data.filteredActionCards.forEachIndexed { index, card ->
            superCards.add(
                FeedData.SuperCardFeedData(
                    idCard = card.id,
                    status = card.status,
                    dateCard = BkDateTime(card.sectionDateTime),
                    imageUrl = card.imageUrl,
                    title = card.title.orEmpty(),
                    subtitle = card.subtitle,
                    itemList = emptyList(),
                    buttonText = card.ctaLabel.orEmpty(),
                    ctaType = card.ctaType,
                    ctaAction = card.ctaUrl.orEmpty(),
                    type = card.name,
                    isSave = isSaved(card.id, FeedCardType.SUPER_CARD_ACTION_DATA),
                    isFeatured = card.isPromotedCard,
                    priority = index,
                    campaignName = card.campaignName
                )
            )
        }
        // Event super cards are checked as saved under SUPER_CARD_ACTION_DATA, the same type used
        // for action super cards.
        data.filteredEventCardsByRank.forEachIndexed { index, card ->
            superCards.add(
                FeedData.SuperCardFeedData(
                    idCard = card.id,
                    status = card.status,
                    dateCard = BkDateTime(card.sectionDateTime),
                    imageUrl = card.imageUrl,
                    title = card.title.orEmpty(),
                    subtitle = card.subtitle,
                    itemList = dataItems(card).map { FeedData.SuperCardFeedData.Item(it.first, it.second) },
                    buttonText = card.ctaLabel.orEmpty(),
                    ctaType = card.ctaType,
                    ctaAction = card.ctaUrl.orEmpty(),
                    type = card.name.orEmpty(),
                    isSave = isSaved(card.id, FeedCardType.SUPER_CARD_ACTION_DATA),
                    isFeatured = card.isPromotedCard,
                    priority = index,
                    campaignName = card.campaignName
                )
            )
        }
        // Opportunity super cards are always featured. Their id goes through toString() for the
        // saved lookup.
        data.rankedOpportunities.forEachIndexed { index, opportunity ->
            superCards.add(
                FeedData.SuperCardOpportunityFeedData(
                    opportunity = opportunity,
                    isSave = isSaved(opportunity.id.toString(), FeedCardType.SUPER_CARD_OPPORTUNITY),
                    isFeatured = true,
                    priority = index
                )
            )
        }

        val cards = mutableListOf<FeedData>()
        // Missed-cashback transactions are grouped into a single card, and only when there are
        // any. transactionList takes its date with maxOf, which throws on an empty list.
        data.filteredMissedCashbackTransaction.takeIf { it.isNotEmpty() }?.let {
            cards.add(
                transactionList(
                    TransactionAlertType.CASHBACK_MISSED,
                    R.string.for_you_page_activity_feed_cashback_missed,
                    R.string.for_you_page_activity_feed_cashback_missed_description,
                    null,
                    it
                )
            )
        }
        data.filteredLoanTransaction.takeIf { it.isNotEmpty() }?.let {
            cards.add(
                transactionList(
                    TransactionAlertType.LOAN,
                    R.string.for_you_page_activity_feed_loan,
                    R.string.for_you_page_activity_feed_loan_description,
                    null,
                    it
                )
            )
        }
        // Only the vertical value BANK_FEED gives BANK_FEES; any other value gives BILLS.
        data.optimisationCards.forEach { card ->
            cards.add(
                FeedData.TransactionListFeedData(
                    idFeed = card.cardId,
                    titleRes = R.string.transaction_optimization_title,
                    descriptionRes = R.string.transaction_optimization_description,
                    textButtonRes = null,
                    transactionsList = card.transactions,
                    sectionDateTime = BkDateTime(card.sectionDateTime),
                    type = if (card.vertical == "BANK_FEED") TransactionAlertType.BANK_FEES
                    else TransactionAlertType.BILLS,
                    titleData = listOf(card.title),
                    descriptionData = listOf(card.subtitle),
                    urlContent = card.contentUrl
                )
            )
        }
        // The title shows the first transaction's amount, so first() throws on a movement card
        // with no transactions; each card must carry at least one. Debit cards take the outflow
        // and below-threshold texts, and other cards take the inflow and above-threshold texts.
        data.movementCards.forEach { card ->
            cards.add(
                FeedData.TransactionListFeedData(
                    idFeed = card.cardId,
                    titleRes = if (card.isDebit) R.string.for_you_page_activity_notification_cash_outflow
                    else R.string.for_you_page_activity_notification_cash_inflow,
                    descriptionRes = if (card.isDebit) R.string.for_you_page_activity_balance_alert_below
                    else R.string.for_you_page_activity_balance_alert_above,
                    textButtonRes = null,
                    transactionsList = card.transactions,
                    sectionDateTime = BkDateTime(card.sectionDateTime),
                    type = TransactionAlertType.THRESHOLD,
                    titleData = listOf(card.transactions.first().formattedAmount),
                    descriptionData = listOf(card.thresholdText)
                )
            )
        }
        data.accountCards.forEach { cards.add(FeedData.BalanceCardFeedData(it)) }
        data.verticalCards.forEach { card ->
            cards.add(
                FeedData.RecurringCardFeedData(
                    titleRes = R.string.for_you_page_activity_feed_recurring,
                    descriptionData = card.totalAmountText,
                    recurringCard = card
                )
            )
        }
        // Plain action and event cards check saved state under ACTION_DATA, so a save recorded
        // under SUPER_CARD_ACTION_DATA doesn't mark them.
        data.actionCards.forEach { card ->
            cards.add(
                FeedData.ActionDataFeedData(
                    idCard = card.id,
                    status = card.status,
                    dateCard = BkDateTime(card.sectionDateTime),
                    imageUrl = card.imageUrl,
                    title = card.title.orEmpty(),
                    subtitle = card.subtitle,
                    itemList = emptyList(),
                    buttonText = card.ctaLabel.orEmpty(),
                    ctaType = card.ctaType,
                    ctaAction = card.ctaUrl.orEmpty(),
                    isSave = isSaved(card.id, FeedCardType.ACTION_DATA),
                    type = card.name,
                    campaignName = card.campaignName
                )
            )
        }
        data.filteredEventCards.forEach { card ->
            cards.add(
                FeedData.ActionDataFeedData(
                    idCard = card.id,
                    status = card.status,
                    dateCard = BkDateTime(card.sectionDateTime),
                    imageUrl = card.imageUrl,
                    title = card.title.orEmpty(),
                    subtitle = card.subtitle,
                    itemList = dataItems(card).map { FeedData.ActionDataFeedData.Item(it.first, it.second) },
                    buttonText = card.ctaLabel.orEmpty(),
                    ctaType = card.ctaType,
                    ctaAction = card.ctaUrl.orEmpty(),
                    isSave = isSaved(card.id, FeedCardType.ACTION_DATA),
                    type = card.name.orEmpty(),
                    campaignName = card.campaignName
                )
            )
        }
        // Opportunities, articles and tiles each check saved state under their own type; articles
        // match on uuid, the others on id.toString().
        data.visibleOpportunities.forEach {
            cards.add(FeedData.OpportunityFeedData(it, isSaved(it.id.toString(), FeedCardType.OPPORTUNITY)))
        }
        data.visibleArticleList.forEach {
            cards.add(FeedData.ArticleFeedData(it, isSaved(it.uuid, FeedCardType.ARTICLE)))
        }
        data.visibleTileList.forEach {
            cards.add(FeedData.TileFeedData(it, isSaved(it.id.toString(), FeedCardType.TILE)))
        }

        // Only the two super-card kinds are ever added to superCards, so the Int.MAX_VALUE branch
        // exists only to complete the when. sortedBy is stable, so equal ranks keep insertion
        // order. For example, action ranks 0,1, an event rank 0 and an opportunity rank 0 come out
        // as action 0, event 0, opportunity 0, action 1.
        return superCards.sortedBy {
            when (it) {
                is FeedData.SuperCardFeedData -> it.priority
                is FeedData.SuperCardOpportunityFeedData -> it.priority
                else -> Int.MAX_VALUE
            }
        } + cards.sortedByDateTime { it.dateTime }
    }

    /**
     * Newest first. Some items read their date from the clock at each call, so each one's date is
     * read once and the sort runs on those: a key that moves while sorting breaks the sort.
     */
    private fun <T> List<T>.sortedByDateTime(dateTime: (T) -> BkDateTime): List<T> =
        map { it to dateTime(it) }.sortedByDescending { it.second }.map { it.first }

    /**
     * The card id is the alert type's name, so there is one card per type, for example "LOAN". Its
     * date is the newest transaction's date, and the description data holds the count, for example
     * "3" for three transactions.
     */
    private fun transactionList(
        type: TransactionAlertType,
        titleRes: Int,
        descriptionRes: Int,
        textButtonRes: Int?,
        transactions: List<app.transactions.Transaction>
    ) = FeedData.TransactionListFeedData(
        idFeed = type.name,
        titleRes = titleRes,
        descriptionRes = descriptionRes,
        textButtonRes = textButtonRes,
        transactionsList = transactions,
        sectionDateTime = transactions.maxOf { it.date.toDateTime() },
        type = type,
        descriptionData = listOf(transactions.size.toString())
    )

    /** The left and right data blocks of a data card, those that have a title. */
    private fun dataItems(card: FeedCard.DataCard): List<Pair<String, String>> =
        listOfNotNull(
            card.leftDataTitle?.let { it to card.leftDataValue.orEmpty() },
            card.rightDataTitle?.let { it to card.rightDataValue.orEmpty() }
        )
}
