/*
 * Models each kind of feed item as one sealed hierarchy, so callers can read a date, an id, a
 * label, highlight and saved flags, and campaign, source and funnel values the same way, then
 * match on the subtype for its own fields. Each subtype maps its own constructor data onto these
 * shared properties. It either stores a value once at construction or recomputes it on every read
 * through a getter. Source and funnel come from the query string of a URL the item carries, and
 * are null when that URL or parameter is absent.
 */
package feed

import android.net.Uri
import com.cysarex.data.entity.Article
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.TitlesData
import com.cysarex.utils.date.BkDateTime
import app.feed2.FeedCard
import app.feed2.FeedCardType
import app.transactions.Transaction

/**
 * Being sealed, all subtypes are in this file, so a when over FeedData can be exhaustive with no
 * else branch; adding a subtype makes such exhaustive when expressions stop compiling until the
 * new case is handled.
 */
sealed class FeedData {
    abstract val dateTime: BkDateTime
    abstract val id: String
    abstract val typeLabel: String
    abstract val isHighlighted: Boolean
    abstract val isSaved: Boolean
    abstract val campaignName: String?
    abstract val source: String?
    abstract val funnel: String?
    abstract val feedType: FeedCardType?

    data class TransactionListFeedData(
        val idFeed: String,
        val titleRes: Int,
        val descriptionRes: Int,
        val textButtonRes: Int?,
        val transactionsList: List<Transaction>,
        val sectionDateTime: BkDateTime,
        val type: TransactionAlertType,
        val titleData: List<String> = listOf(),
        val descriptionData: List<String> = listOf(),
        val urlContent: String? = null
    ) : FeedData() {
        // Stored once at construction, so it stays equal to sectionDateTime however often it is
        // read.
        override val dateTime: BkDateTime = sectionDateTime
        override val id: String = idFeed
        // The when covers every TransactionAlertType constant with no else, so a new constant must
        // get its own label here or this expression no longer compiles.
        override val typeLabel: String = when(type){
            TransactionAlertType.CASHBACK_MISSED -> "cashback missed"
            TransactionAlertType.BILLS -> "bills notification"
            TransactionAlertType.BANK_FEES -> "bank fees notification"
            TransactionAlertType.TRANSACTIONS -> "transaction alert"
            TransactionAlertType.LOAN -> "loan repayment"
            TransactionAlertType.THRESHOLD -> "threshold alert"
        }
        override val isHighlighted: Boolean = false
        override val isSaved: Boolean = false
        override val campaignName: String? = null
        override val source: String? = null
        override val funnel: String? = null
        override val feedType: FeedCardType? = null

        enum class TransactionAlertType{
            CASHBACK_MISSED,
            BILLS,
            BANK_FEES,
            TRANSACTIONS,
            LOAN,
            THRESHOLD
        }

        // Keys are each transaction's accountName. groupBy keeps keys in order of first appearance
        // and each list in original order, e.g. accounts A, B, A give {A=[1st, 3rd], B=[2nd]}. An
        // empty transactionsList gives an empty map.
        fun groupTransactionsByDate(): Map<String, List<Transaction>> {
            return transactionsList.groupBy { it.accountName }
        }

    }

    /**
     * A plain class rather than a data class, so equality is by reference and there is no copy;
     * priority and ctaType are carried for callers and are not used by the overrides here.
     */
    class SuperCardFeedData(
        val idCard: String,
        val status: FeedCard.CardStatus,
        val dateCard: BkDateTime,
        val imageUrl: String?,
        val title: String,
        val subtitle: String?,
        val itemList: List<Item>,
        val buttonText: String,
        val ctaType: FeedCard.CtaType,
        val ctaAction: String,
        val type: String,
        val isSave: Boolean,
        val isFeatured: Boolean,
        val priority: Int,
        override val campaignName: String?,
    ) : FeedData() {
        /**
         * A getter, so each read returns the current time; two reads can differ, and dateCard does
         * not feed this value.
         */
        override val dateTime: BkDateTime get() = BkDateTime.now()
        override val id: String = idCard
        override val typeLabel: String = "super card"
        override val isHighlighted: Boolean = isFeatured
        override val isSaved: Boolean = isSave
        override val source: String? get() = Uri.parse(ctaAction).getQueryParameter("source")
        override val funnel: String? get() = Uri.parse(ctaAction).getQueryParameter("funnel")
        override val feedType: FeedCardType = FeedCardType.SUPER_CARD_ACTION_DATA

        data class Item(
            val tile: String,
            val message: String,
        )
    }

    /**
     * As a data class, equals, hashCode and copy use only the primary-constructor parameters; the
     * overrides in the body are all derived from them.
     */
    data class ActionDataFeedData(
        val idCard: String,
        val status: FeedCard.CardStatus,
        val dateCard: BkDateTime,
        val imageUrl: String?,
        val title: String,
        val subtitle: String?,
        val itemList: List<Item>,
        val buttonText: String,
        val ctaType: FeedCard.CtaType,
        val ctaAction: String,
        val isSave: Boolean,
        val type: String,
        override val campaignName: String?,
    ) : FeedData() {
        override val dateTime: BkDateTime = dateCard
        override val id: String = idCard
        override val typeLabel: String = "activity card"
        override val isHighlighted: Boolean = false
        override val isSaved: Boolean = isSave
        override val source: String? get() = Uri.parse(ctaAction).getQueryParameter("source")
        override val funnel: String? get() = Uri.parse(ctaAction).getQueryParameter("funnel")
        override val feedType: FeedCardType = FeedCardType.ACTION_DATA

        data class Item(val tile: String, val message: String)

        /**
         * Declared empty, it still gives a receiver for extension functions on
         * ActionDataFeedData.Companion.
         */
        companion object
    }


    data class RecurringCardFeedData(
        val titleRes: Int,
        val descriptionData: String,
        val recurringCard: FeedCard.RecurringCard,
    ) : FeedData() {
        /**
         * A new BkDateTime is built from the card's sectionDateTime on each read.
         */
        override val dateTime: BkDateTime get() = BkDateTime(recurringCard.sectionDateTime)
        override val id: String = recurringCard.id
        override val typeLabel: String = "reccuring transactions"
        override val isHighlighted: Boolean = false
        override val isSaved: Boolean = false
        override val campaignName: String? = null
        /**
         * A null contentUrl skips the let, giving null without parsing; otherwise the source
         * parameter of that URL, or null if it has none.
         */
        override val source: String? get() = recurringCard.contentUrl?.let { Uri.parse(it).getQueryParameter("source") }
        override val funnel: String? get() = recurringCard.contentUrl?.let { Uri.parse(it).getQueryParameter("funnel") }
        override val feedType: FeedCardType? = null
    }

    /**
     * Carries no URL, so source, funnel and campaignName are always null for this subtype.
     */
    data class BalanceCardFeedData(
        val balanceCard: FeedCard.BalanceNotificationCard
    ) : FeedData() {
        override val dateTime: BkDateTime get() = BkDateTime(balanceCard.sectionDateTime)
        override val id: String = balanceCard.id
        override val typeLabel: String = "account evolution"
        override val isHighlighted: Boolean = false
        override val isSaved: Boolean = false
        override val campaignName: String? = null
        override val source: String? = null
        override val funnel: String? = null
        override val feedType: FeedCardType? = null
    }
    /**
     * Like SuperCardFeedData, a plain class whose dateTime is the current time on each read;
     * campaignName is narrowed to non-null by taking the opportunity's title.
     */
    class SuperCardOpportunityFeedData(
        val opportunity: Opportunity,
        val isSave: Boolean,
        val isFeatured: Boolean,
        val priority: Int,
    ) : FeedData() {
        override val dateTime: BkDateTime get() = BkDateTime.now()
        override val id: String = opportunity.id.toString()
        override val typeLabel: String = "super card"
        override val isHighlighted: Boolean = isFeatured
        override val isSaved: Boolean = isSave
        override val campaignName: String = opportunity.title
        /**
         * Null when the opportunity has no hint or the hint has no url; otherwise the source query
         * parameter of that url, or null if absent.
         */
        override val source: String? get() = opportunity.hint?.url?.let { Uri.parse(it).getQueryParameter("source") }
        override val funnel: String? get() = opportunity.hint?.url?.let { Uri.parse(it).getQueryParameter("funnel") }
        override val feedType: FeedCardType = FeedCardType.SUPER_CARD_OPPORTUNITY
    }
    data class OpportunityFeedData(
        val opportunity: Opportunity,
        val isSave: Boolean
    ) : FeedData() {
        /**
         * Taken from startDate once at construction, unlike the super-card variant of the same
         * opportunity, which reports the current time.
         */
        override val dateTime: BkDateTime = opportunity.startDate
        override val id: String = opportunity.id.toString()
        override val typeLabel: String = "opportunity card"
        override val isHighlighted: Boolean = false
        override val isSaved: Boolean = isSave
        override val campaignName: String = opportunity.title
        override val source: String? get() = opportunity.hint?.url?.let { Uri.parse(it).getQueryParameter("source") }
        override val funnel: String? get() = opportunity.hint?.url?.let { Uri.parse(it).getQueryParameter("funnel") }
        override val feedType: FeedCardType = FeedCardType.OPPORTUNITY
    }

    data class ArticleFeedData(
        val article: Article,
        val isSave: Boolean
    ) : FeedData(){
        /**
         * A new BkDateTime is constructed from article.date on every read.
         */
        override val dateTime: BkDateTime get() = BkDateTime(article.date)
        override val id: String = article.uuid
        override val typeLabel: String = "article"
        override val isHighlighted: Boolean = false
        override val isSaved: Boolean = isSave
        override val campaignName: String? = null
        /**
         * funnelUrl is parsed directly on each read; the result is null when the URL has no source
         * parameter.
         */
        override val source: String? get() = Uri.parse(article.funnelUrl).getQueryParameter("source")
        override val funnel: String? get() = Uri.parse(article.funnelUrl).getQueryParameter("funnel")
        override val feedType: FeedCardType = FeedCardType.ARTICLE
    }

    data class TileFeedData(
        val tile: TitlesData.Tile,
        val isSave: Boolean
    ) : FeedData() {
        override val dateTime: BkDateTime get() = BkDateTime(tile.createdAt)
        override val id: String = tile.id.toString()
        override val typeLabel: String = "home tiles"
        override val isHighlighted: Boolean = false
        override val isSaved: Boolean = isSave
        /**
         * Overridden as non-null String, which Kotlin allows in place of the nullable declared
         * type.
         */
        override val campaignName: String = tile.campaignName
        /**
         * ctaUrl is parsed directly on each read; source and funnel are null when the URL lacks
         * those parameters.
         */
        override val source: String? get() = Uri.parse(tile.ctaUrl).getQueryParameter("source")
        override val funnel: String? get() = Uri.parse(tile.ctaUrl).getQueryParameter("funnel")
        override val feedType: FeedCardType = FeedCardType.TILE
    }
}
