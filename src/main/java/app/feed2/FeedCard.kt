/*
 * Models feed cards as a closed hierarchy of immutable data classes. Every subclass carries an id,
 * a CardStatus, a pro flag, a section timestamp and a list of FeedCategory values, plus fields for
 * its own kind. Integer codes become enum values through companion fromCode lookups. CardStatus,
 * CardType and LabelType fall back to a default for unknown codes, while CtaType throws. Because
 * the class is sealed, a `when` over FeedCard can be exhaustive, so adding a subclass makes such
 * expressions fail to compile until they handle it.
 */
package app.feed2

import app.transactions.Transaction
import com.cysarex.data.entity.Subscription
import money.Amount
import org.joda.time.DateTime

/**
 * Only id is abstract, so shared fields such as status are reachable only after narrowing to a
 * concrete subclass.
 */
sealed class FeedCard {
    abstract val id: String

    enum class CardStatus(val code : Int) {
        NEW(0), SEEN(1), ARCHIVED(2);

        companion object {
            /**
             * Any unmatched code falls back to NEW, so fromCode(5) yields NEW and cannot be told
             * apart from a real code 0.
             */
            fun fromCode(code: Int): CardStatus =
                values().firstOrNull { it.code == code } ?: NEW
        }
    }

    enum class CardType(val code : Int) {
        /**
         * NULL is the fallback for unmatched codes: fromCode(0) returns NULL because no type
         * declares 0.
         */
        NULL(-1),
        TRANSACTION_ALERT(1),
        BALANCE_NOTIFICATION(2),
        BALANCE_ALERT(3),
        VISUAL(4),
        LINK(5),
        ACTION(6),
        RECURRING(7),
        DATA(8),
        OPTIMISATION(9);

        companion object {
            /**
             * Each call scans a fresh values() array linearly, which is cheap for ten constants.
             */
            fun fromCode(code: Int): CardType =
                values().firstOrNull { it.code == code } ?: NULL
        }
    }

    /**
     * The threshold is an Amount here, whereas BalanceAlertCard keeps a raw Double.
     */
    data class TransactionAlertCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val transactions: List<Transaction>,
        val threshold: Amount,
        val thresholdText: String,
        val isDebit: Boolean,
        val feedUPTypes: List<FeedCategory>
    ) : FeedCard() {

        /**
         * This is a plain alias that always returns id.
         */
        val cardId
            get() = id
    }

    /**
     * This card watches a single account; negativeThreshold is kept as a separate flag beside the
     * numeric threshold.
     */
    data class BalanceAlertCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val cardAccount: FeedAccountCard,
        val threshold: Double,
        val thresholdText: String,
        val negativeThreshold: Boolean,
        val feedUPTypes: List<FeedCategory>
    ) : FeedCard() {

        val cardId
            get() = id
    }

    /**
     * This card holds several accounts but no threshold, and unlike the alert cards it has no
     * cardId alias.
     */
    data class BalanceNotificationCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val cardAccounts: List<FeedAccountCard>,
        val feedUPTypes: List<FeedCategory>
    ) : FeedCard()

    enum class LabelType(val code : Int) {
        NULL(-1), COACH(0);

        companion object {
            /**
             * The parameter is nullable. A null never equals any constant's Int code, so
             * fromCode(null) returns NULL, and fromCode(0) returns COACH.
             */
            fun fromCode(code: Int?): LabelType =
                values().firstOrNull { it.code == code } ?: NULL
        }
    }

    data class OptimisationCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val title: String,
        val subtitle: String,
        val contentLabel: String,
        val contentUrl: String,
        val vertical: String,
        val transactions: List<Transaction>,
        val feedUPTypes: List<FeedCategory>
    ) : FeedCard() {

        val cardId
            get() = id

        /**
         * Comparison is exact and case-sensitive, so "energy" or "ASSURANCE_AUTO" yields false;
         * only these five literal strings yield true.
         */
        val isOptimisationVertical get() = vertical == "ENERGY" ||
                vertical == "BANK_FEED" ||
                vertical == "TELECOM" ||
                vertical == "ASSURANCE AUTO" ||
                vertical == "HOUSE_INSURANCE"

        companion object
    }

    /**
     * The campaignName may be null, and the label decides which LabelType badge applies.
     */
    data class LinkCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val campaignName: String?,
        val title: String,
        val subtitle: String,
        val label : LabelType,
        val actionLink: String,
        val feedUPTypes: List<FeedCategory>
    ) : FeedCard()

    data class VisualCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val campaignName: String?,
        val contentUrl: String,
        val actionLink: String,
        val feedUPTypes: List<FeedCategory>
    ) : FeedCard()

    /**********************
     * ACTIONS
     **********************/
    enum class CtaType {
        /**
         * Declaration order is the decoding table, because fromCode matches on ordinal: 0 is
         * DEEPLINK, 1 is WEBVIEW and 2 is BROWSER. Reordering or inserting constants changes how
         * stored codes decode.
         */
        DEEPLINK, WEBVIEW, BROWSER;

        companion object {
            /**
             * An out-of-range code such as 3 or -1 throws NoSuchElementException instead of
             * defaulting, so callers must catch it or validate the code first.
             */
            fun fromCode(code: Int): CtaType =
                values().firstOrNull { it.ordinal == code }
                    ?: throw NoSuchElementException("$code doesn't match any cta types")
        }
    }

    /**
     * ctaType is mandatory, while the text, image and URL fields may all be null.
     */
    data class ActionCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val campaignName: String?,
        val name: String,
        val title: String?,
        val subtitle: String?,
        val imageUrl: String?,
        val ctaType: CtaType,
        val ctaUrl: String?,
        val ctaLabel: String?,
        val validationLabel: String?,
        val showValidation: Boolean,
        val completed: Boolean,
        val feedUPTypes: List<FeedCategory>,
        val isPromotedCard: Boolean
    ) : FeedCard() {
        val cardId
            get() = id
    }

    /**********************
     * RECURRING PAYMENTS
     **********************/
    data class RecurringCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val contentUrl: String?,
        val totalAmount: Amount,
        val totalAmountText: String,
        val subscriptions: List<Subscription>,
        val feedUPTypes: List<FeedCategory>
    ) : FeedCard()

    /**
     * This card repeats ActionCard's fields but with a nullable name. It adds a background colour
     * and two title/value pairs shown left and right.
     */
    data class DataCard(
        override val id: String,
        val status: CardStatus,
        val isPro: Boolean,
        val sectionDateTime: DateTime,
        val campaignName: String?,
        val name: String?,
        val title: String?,
        val subtitle: String?,
        val imageUrl: String?,
        val ctaType: CtaType,
        val ctaUrl: String?,
        val ctaLabel: String?,
        val validationLabel: String?,
        val showValidation: Boolean,
        val completed: Boolean,
        val backgroundColor: String?,
        val leftDataTitle: String?,
        val leftDataValue: String?,
        val rightDataTitle: String?,
        val rightDataValue: String?,
        val feedUPTypes: List<FeedCategory>,
        val isPromotedCard: Boolean
    ) : FeedCard() {

        val cardId
            get() = id
    }
}
