/*
 * Converts feed card data between three shapes: network JSON DTOs become database FeedEntity rows
 * through toFeedEntities, and stored rows are turned into FeedCard view models through mapFeed.
 * For mapFeed, a row is wrapped in a FeedDataMapper along with the accounts, transactions and
 * subscriptions it refers to. mapFeed reads the row's type code and hands it to one private
 * builder per card type. Several builders return null when the accounts or transactions they need
 * are missing, and a null result means no card. Money values are wrapped as Amount in the
 * provider's default currency and turned to text by the injected MoneyFormatter.
 */
package app.mapper

import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.feed2.FeedAccountCard
import app.feed2.FeedCard
import app.feed2.FeedCard.BalanceNotificationCard
import app.feed2.FeedCard.CardStatus
import app.feed2.FeedCard.CtaType
import app.feed2.FeedCard.LinkCard
import app.feed2.FeedCard.RecurringCard
import app.feed2.FeedCardState
import app.feed2.FeedCardType
import app.feed2.FeedCardUp
import app.feed2.FeedCategory
import app.feed2.FeedDataMapper
import app.feed2.FeedUpdateCard
import app.transactions.Transaction
import app.util.toYearMonth
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.database.entities.CardAccountEntity
import com.cysarex.database.entities.CardDataEntity
import com.cysarex.database.entities.FeedCardUpEntity
import com.cysarex.database.entities.FeedEntity
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.date.BkLocalDate
import com.cyrotia.network.dto.feed.CardAccountJson
import com.cyrotia.network.dto.feed.CardDataJson
import com.cyrotia.network.dto.feed.FeedCardJson
import com.cyrotia.network.dto.feed.FeedCardStatusUpdateJson
import money.Amount
import org.joda.time.DateTime

/**
 * Keeps no state of its own beyond the two injected collaborators, which are only read while
 * mapping.
 */
class FeedMapper(
    private val currencyFormatter: MoneyFormatter,
    private val currencyProvider: CurrencyProvider
) {

    /**
     * Tests whether the value divides evenly by 100, for example 2500.0 gives true, 2550.0 gives
     * false and 0.0 gives true. Every formatAmount call in this class passes this result as its
     * second argument.
     */
    private fun isMultipleOf100(number: Number): Boolean {
        return number.toDouble() % 100.0 == 0.0
    }

    /**
     * The card time prefers createdAt and falls back to sectionDate only when createdAt is null;
     * every builder below follows the same rule. A missing isPro becomes false and a missing name
     * becomes an empty string. completed always starts false, and each campaign type string is
     * converted by FeedCategory.fromApiValue.
     */
    private fun mapActionCard(feedEntity: FeedEntity): FeedCard.ActionCard {
        return FeedCard.ActionCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            campaignName = feedEntity.campaignName,
            name = feedEntity.name ?: "",
            title = feedEntity.title,
            subtitle = feedEntity.subtitle,
            imageUrl = feedEntity.imageUrl,
            ctaType = CtaType.fromCode(feedEntity.ctaType),
            ctaUrl = feedEntity.ctaUrl,
            ctaLabel = feedEntity.ctaLabel,
            validationLabel = feedEntity.validationLabel,
            showValidation = feedEntity.showValidation,
            completed = false,
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) },
            isPromotedCard = feedEntity.isPromotedCard
        )
    }

    /**
     * Returns null when the row has no singleCardAccount or when mapCardAccount rejects it. The
     * `return null` inside the argument list leaves the whole function before the card is built. A
     * null threshold becomes 0.0 in the default currency before it is formatted.
     */
    private fun mapBalanceAlertCard(feedDataMapper: FeedDataMapper): FeedCard.BalanceAlertCard? {
        val feedEntity = feedDataMapper.feedEntity
        val amount = Amount(feedEntity.threshold ?: 0.0, currencyProvider.defaultCurrency())
        return FeedCard.BalanceAlertCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            cardAccount = mapCardAccount((feedEntity.singleCardAccount ?: return null), feedDataMapper.accountWithBank) ?: return null,
            threshold = amount.asDouble(),
            thresholdText = currencyFormatter.formatAmount(amount, isMultipleOf100(amount.value)),
            negativeThreshold = feedEntity.negativeThreshold ?: false,
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) }
        )
    }

    /**
     * Each account goes through mapCardAccount, and rejected accounts are dropped. For example,
     * three accounts where one has a zero delta and one has an unknown account id give a card with
     * one account. When none survive, no card is produced.
     */
    private fun mapBalanceNotificationCard(feedDataMapper: FeedDataMapper): BalanceNotificationCard? {
        val feedEntity = feedDataMapper.feedEntity
        val cardAccounts = feedEntity.cardAccounts.mapNotNull { mapCardAccount(it, feedDataMapper.accountWithBank)}
        if (cardAccounts.isEmpty()) return null
        return BalanceNotificationCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            isPro = feedEntity.isPro ?: false,
            cardAccounts = cardAccounts,
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) }
        )
    }

    /**
     * Returns null for a zero delta, or when no AccountWithBank has an account id equal to
     * entity.accountId. When several match, the first one in the list is used.
     */
    private fun mapCardAccount(entity: CardAccountEntity, accounts: List<AccountWithBank>): FeedAccountCard? {
        val amount = Amount(entity.amount, currencyProvider.defaultCurrency())
        val delta = Amount(entity.delta, currencyProvider.defaultCurrency())
        // Accounts whose balance did not change are not shown.
        if (delta.isZero()) {
            return null
        }
        val amountText = currencyFormatter.formatAmount(amount, isMultipleOf100(amount.value))
        // The delta text always gets an explicit sign followed by a space. Zero deltas have
        // already returned, so the else branch only sees negative deltas. A leading "-" from the
        // formatter is removed first so it is not doubled: a text such as -12 becomes "- 12", and
        // a positive 12 becomes "+ 12".
        val deltaText = currencyFormatter.formatAmount(delta, isMultipleOf100(amount.value)).let {
           if (delta.isPositive()) "+ $it"
            else "- ${it.removePrefix("-")}"
        }

        return FeedAccountCard(
            amount = amount,
            amountText = amountText,
            delta = delta,
            deltaText = deltaText,
            accountWithBank = accounts.firstOrNull { it.account.id == entity.accountId }
                ?: return null
        )
    }

    /**
     * Copies the three fields one to one. It is used both for each element of cardAccounts and for
     * singleCardAccount.
     */
    private fun toCardAccountEntity(json: CardAccountJson): CardAccountEntity {
       return CardAccountEntity(
           accountId = json.accountId,
           amount = json.amount,
           delta = json.delta
       )
    }

    /**
     * Used for both leftData and rightData whenever the JSON provides them.
     */
    private fun toCardDataEntity(json: CardDataJson): CardDataEntity {
        return CardDataEntity(
            label = json.label,
            value = json.value,
        )
    }

    /**
     * Carries the same fields as the action card but leaves name nullable. It adds the background
     * colour and the left and right label/value pairs, and each pair is null when its
     * CardDataEntity is absent.
     */
    private fun mapDataCard(feedEntity: FeedEntity): FeedCard.DataCard {
        return FeedCard.DataCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            campaignName = feedEntity.campaignName,
            name = feedEntity.name,
            title = feedEntity.title,
            subtitle = feedEntity.subtitle,
            imageUrl = feedEntity.imageUrl,
            ctaType = CtaType.fromCode(feedEntity.ctaType),
            ctaUrl = feedEntity.ctaUrl,
            ctaLabel = feedEntity.ctaLabel,
            validationLabel = feedEntity.validationLabel,
            showValidation = feedEntity.showValidation,
            completed = false,
            backgroundColor = feedEntity.backgroundColor,
            leftDataTitle = feedEntity.leftData?.label,
            leftDataValue = feedEntity.leftData?.value,
            rightDataTitle = feedEntity.rightData?.label,
            rightDataValue = feedEntity.rightData?.value,
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) },
            isPromotedCard = feedEntity.isPromotedCard
        )
    }

    /**
     * Null title, subtitle and actionLink become empty strings, so the link card never holds null
     * text. The label code is decoded by LabelType.fromCode.
     */
    private fun mapLinkCard(feedEntity: FeedEntity): LinkCard {
        return LinkCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            campaignName = feedEntity.campaignName,
            title = feedEntity.title ?: "",
            subtitle = feedEntity.subtitle ?: "",
            label = FeedCard.LabelType.fromCode(feedEntity.labelType),
            actionLink = feedEntity.actionLink ?: "",
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) }
        )
    }

    /**
     * Keeps only the transactions whose id appears in transactionsIds. They stay in the order of
     * the given transaction list, not the order of the ids. If none match, the card is dropped,
     * and missing text fields become empty strings.
     */
    private fun mapOptimisationCard(feedEntity: FeedEntity, transactions: List<Transaction>): FeedCard.OptimisationCard? {
        val listTransactions = transactions.filter { feedEntity.transactionsIds.contains(it.id) }
        if (listTransactions.isEmpty()) return null
        return FeedCard.OptimisationCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            title = feedEntity.title ?: "",
            subtitle = feedEntity.subtitle ?: "",
            contentLabel = feedEntity.contentLabel ?: "",
            contentUrl = feedEntity.contentUrl ?: "",
            vertical = feedEntity.vertical ?: "",
            transactions = listTransactions,
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it)  }
        )
    }

    /**
     * A null total amount becomes 0.0. The section time is parsed once and reused, both for the
     * card and for the month window used to pick subscriptions.
     */
    private fun mapRecurringCard(feedDataMapper: FeedDataMapper): RecurringCard? {
        val feedEntity = feedDataMapper.feedEntity
        val amount = Amount(feedEntity.amount ?: 0.0, currencyProvider.defaultCurrency())
        val displayDate = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate)
        // month is the year-month of the display date and month2 is the one before it. A
        // subscription is kept if any of its transactions falls in either month. Year and month
        // are both compared, so for a March display date only March and February of that year
        // count, and the same months of other years do not.
        val month = BkLocalDate(displayDate.toLocalDate()).localDate.toYearMonth()
        val month2 = BkLocalDate(displayDate.toLocalDate()).minusMonths(1).localDate.toYearMonth()
        return RecurringCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = displayDate,
            contentUrl = feedEntity.contentUrl,
            totalAmount = amount,
            totalAmountText = currencyFormatter.formatAmount(amount, isMultipleOf100(amount.value)),
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) },
            subscriptions = feedDataMapper.subscriptionList.filter { subscription -> subscription.transactions.any { it.date.monthOfYear == month.monthOfYear && it.date.year == month.year } || subscription.transactions.any { it.date.monthOfYear == month2.monthOfYear && it.date.year == month2.year }}
        )
    }

    /**
     * Uses the same transaction filter as the optimisation card and drops the card when nothing
     * matches. A null threshold becomes 0.0 and a null isDebit becomes false.
     */
    private fun mapTransactionAlertCard(feedEntity: FeedEntity, transactions: List<Transaction>): FeedCard.TransactionAlertCard? {
        val listTransactions = transactions.filter { feedEntity.transactionsIds.contains(it.id) }
        if (listTransactions.isEmpty()) return null
        val threshold = Amount(feedEntity.threshold ?: 0.0, currencyProvider.defaultCurrency())
        return FeedCard.TransactionAlertCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            threshold = threshold,
            thresholdText = currencyFormatter.formatAmount(threshold, isMultipleOf100(threshold.value)),
            isDebit = feedEntity.isDebit ?: false,
            transactions = listTransactions,
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) }
        )
    }

    /**
     * A null contentUrl or actionLink becomes an empty string, and the other fields follow the
     * common rules.
     */
    private fun mapVisualCard(feedEntity: FeedEntity): FeedCard.VisualCard {
        return FeedCard.VisualCard(
            id = feedEntity.id,
            status = CardStatus.fromCode(feedEntity.status),
            isPro = feedEntity.isPro ?: false,
            sectionDateTime = DateTime.parse(feedEntity.createdAt ?: feedEntity.sectionDate),
            campaignName = feedEntity.campaignName,
            contentUrl = feedEntity.contentUrl ?: "",
            actionLink = feedEntity.actionLink ?: "",
            feedUPTypes = feedEntity.campaignTypes.map { FeedCategory.fromApiValue(it) }
        )
    }

    /**
     * The only public entry from a stored row to a card model. The when is used as an expression
     * without else, so every CardType value needs a branch here. The NULL type, and any builder
     * that rejects its data, yields null, which callers must treat as a card that should not be
     * shown. The FeedDataMapper must already hold the accounts, transactions and subscriptions
     * that the row refers to.
     */
    fun mapFeed(feedDataMapper: FeedDataMapper): FeedCard? {
        val feedEntity = feedDataMapper.feedEntity
        return when (FeedCard.CardType.fromCode(feedEntity.type)) {
            FeedCard.CardType.NULL -> null
            FeedCard.CardType.ACTION -> mapActionCard(feedEntity)
            FeedCard.CardType.BALANCE_ALERT -> mapBalanceAlertCard(feedDataMapper)
            FeedCard.CardType.BALANCE_NOTIFICATION -> mapBalanceNotificationCard(feedDataMapper)
            FeedCard.CardType.DATA -> mapDataCard(feedEntity)
            FeedCard.CardType.LINK -> mapLinkCard(feedEntity)
            FeedCard.CardType.OPTIMISATION -> mapOptimisationCard(feedEntity, feedDataMapper.transactions)
            FeedCard.CardType.RECURRING -> mapRecurringCard(feedDataMapper)
            FeedCard.CardType.TRANSACTION_ALERT -> mapTransactionAlertCard(feedEntity, feedDataMapper.transactions)
            FeedCard.CardType.VISUAL -> mapVisualCard(feedEntity)
        }
    }

    /**
     * Enum valueOf throws IllegalArgumentException when the stored string is not the exact name of
     * a constant. toFeedCardUpEntity stores .name, so entities it writes read back cleanly.
     */
    fun toFeedCardUp(feedCardUpEntity: FeedCardUpEntity): FeedCardUp {
        return FeedCardUp(
            idCard = feedCardUpEntity.idCard,
            type = FeedCardType.valueOf(feedCardUpEntity.type),
            nature = FeedCardState.valueOf(feedCardUpEntity.nature)
        )
    }

    /**
     * Produces one entity per JSON card, in the same order. Null lists become empty lists, except
     * campaignTypes, which defaults to the single value "NONE". A null isPromotedCard becomes
     * false, and nested account and data objects go through the helpers above. Other nullable
     * fields stay null here; the card builders supply their defaults when the row is read.
     */
    fun toFeedEntities(feedCards: List<FeedCardJson>): List<FeedEntity> {
        return feedCards.map { json ->
            FeedEntity(
                id = json.id,
                status = json.status,
                type = json.type,
                sectionDate = json.sectionDate,
                createdAt = json.createdAt,
                ordinal = json.ordinal,
                transactionsIds = json.transactionsIds ?: emptyList(),
                cardAccounts = json.cardAccounts?.map { toCardAccountEntity(it) } ?: emptyList(),
                singleCardAccount = json.singleCardAccount?.let { toCardAccountEntity(it) },
                threshold = json.threshold,
                negativeThreshold = json.negativeThreshold,
                amount = json.amount,
                contentUrl = json.contentUrl,
                contentLabel = json.contentLabel,
                actionLink = json.actionLink,
                title = json.title,
                subtitle = json.subtitle,
                labelType = json.labelType,
                isDebit = json.isDebit,
                isPro = json.isPro,
                campaignName = json.campaignName,
                name = json.name,
                imageUrl = json.imageUrl,
                ctaType = json.ctaType,
                ctaUrl = json.ctaUrl,
                ctaLabel = json.ctaLabel,
                validationLabel = json.validationLabel,
                showValidation = json.showValidation,
                backgroundColor = json.backgroundColor,
                leftData = json.leftData?.let { toCardDataEntity(it) },
                rightData = json.rightData?.let { toCardDataEntity(it) },
                vertical = json.vertical,
                campaignTypes = json.campaignTypes ?: listOf("NONE"),
                isPromotedCard = json.isPromotedCard ?: false,
                recurringTransactionIds = json.recurringTransactionIds ?: emptyList()
            )
        }
    }

    /**
     * The id joins the card id, nature name and type name with no separator, so there is one
     * entity per combination. Converting the same FeedCardUp again gives the same id but a new
     * timestamp, taken from the current time in milliseconds.
     */
    fun toFeedCardUpEntity(feedCardUp: FeedCardUp): FeedCardUpEntity {
        return FeedCardUpEntity(
            id = feedCardUp.idCard + feedCardUp.nature.name + feedCardUp.type.name,
            idCard = feedCardUp.idCard,
            nature = feedCardUp.nature.name,
            type = feedCardUp.type.name,
            dateTimeStamp = BkDateTime.now().millis
        )
    }

    /**
     * The new status comes from the argument, and the old status is the one the update object
     * currently holds.
     */
    fun toFeedCardStatusUpdateJson(update: FeedUpdateCard, status: Int): FeedCardStatusUpdateJson {
        return FeedCardStatusUpdateJson(
            id = update.id,
            newStatus = status,
            oldStatus = update.status
        )
    }
}
