/*
 * Holds the raw inputs for the feed (transactions, cards, articles, tiles, opportunities, user
 * card states, a vertical ranking and filter preferences) and derives each displayable section
 * through computed getters. Every getter recomputes on each access. It starts from one input list
 * and applies a chain of filters: a preference flag that keeps or drops the whole list, a ranking
 * check, and for some sections removal of items the user hid. Hidden items are feedCardUpList
 * entries with nature HIDDEN, matched by idCard against each item's id. Equality, hashing and
 * toString cover all nine constructor values.
 */
package app.feed2

import app.feed2.FeedCard.BalanceNotificationCard as AccountCard
import app.feed2.FeedCard.ActionCard
import app.feed2.FeedCard.DataCard as EventCard
import app.feed2.FeedCard.TransactionAlertCard as MovementCard
import app.feed2.FeedCard.OptimisationCard
import app.feed2.FeedCard.RecurringCard as VerticalCard
import app.transactions.Transaction
import com.cysarex.data.entity.Article
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.TitlesData.Tile
import com.cysarex.data.entity.UserRankingVertical

/**
 * Only verticalRanking is public among the constructor values; filterFeedPreference is exposed
 * read-only through filterPreference, and the rest only through the derived getters.
 */
class FeedCardData(

    private val missedCashbackTransaction: List<Transaction>,
    private val loanTransaction: List<Transaction>,
    private val feedCards : List<FeedCard>,
    private val articles : List<Article>,
    private val tileList: List<Tile>,
    private val feedCardUpList : List<FeedCardUp>,
    val verticalRanking: UserRankingVertical,
    private val opportunityList : List<Opportunity>,
    private val filterFeedPreference: FilterFeedPreference
    )
{

    /**
     * Neither predicate looks at the element, so the list comes back whole or empty. It is whole
     * only when optimisation opportunities are shown and the ranking is loan or budget, as decided
     * by hasCashbackRankingOption.
     */
    val filteredLoanTransaction : List<Transaction>
    get() =  loanTransaction.filter {filterFeedPreference.isShowOptimisationOpportunities}
        .filter { hasCashbackRankingOption() }


    /**
     * Uses the same whole-or-empty gating as filteredLoanTransaction, but the ranking test here is
     * isCashback, through hasLoanRankingOption.
     */
    val filteredMissedCashbackTransaction : List<Transaction>
    get() = missedCashbackTransaction.filter {filterFeedPreference.isShowOptimisationOpportunities }
        .filter { hasLoanRankingOption() }

    private fun hasCashbackRankingOption() =
        verticalRanking.isLoan() || verticalRanking.isBudget()


    private fun hasLoanRankingOption() =
        verticalRanking.isCashback()



    /**
     * Recomputed on each read; the getters below call it once per access and then narrow it by
     * FeedCardType.
     */
    private val feedCardUpListHidden get() = feedCardUpList.filter { it.nature == FeedCardState.HIDDEN }

    val visibleOpportunities: List<Opportunity>
        get(){
            // Ids are compared as strings, via toString(), against each hidden entry's idCard. The
            // idCard list is rebuilt for every opportunity, so the cost grows with both list
            // sizes.
            val opportunitySaved = feedCardUpListHidden.filter { it.type == FeedCardType.OPPORTUNITY }
            // Non-eligible opportunities go here and eligible ones to rankedOpportunities. With
            // the same preference and an eligible ranking, each opportunity can appear in at most
            // one of the two lists. Both lists are empty while verticalRanking.isUnset() is true.
            return opportunityList.filter { filterFeedPreference.isShowOptimisationOpportunities}
               .filter { !it.isEligible }
               .filter { verticalRanking.matchesAnyOrEmpty(it.tags)  && !verticalRanking.isUnset()}
               .filter{item -> !opportunitySaved.map{ it.idCard }.contains(item.id.toString())}
        }

    /**
     * Unlike visibleOpportunities, this uses matchesAny and does not drop opportunities the user
     * hid, so a hidden eligible opportunity still appears here.
     */
    val rankedOpportunities: List<Opportunity>
        get(){
            return opportunityList.filter { filterFeedPreference.isShowOptimisationOpportunities}
                .filter { it.isEligible }
                .filter { verticalRanking.matchesAny(it.tags)  && !verticalRanking.isUnset()}
        }

    /**
     * Keeps OptimisationCard entries flagged isOptimisationVertical, only when optimisation is
     * shown and the ranking is budget or bill. The last two filters keep or drop the whole list.
     */
    val optimisationCards: List<OptimisationCard>
        get() {
            return feedCards.filterIsInstance<OptimisationCard>()
                .filter { filterFeedPreference.isShowOptimisationOpportunities }
                .filter { it.isOptimisationVertical }
                .filter { hasVerticalRankingOption() }
        }

    private fun hasVerticalRankingOption() = verticalRanking.isBudget() || verticalRanking.isBill()

    /**
     * RecurringCard entries, imported here as VerticalCard, get no per-card test. The list is all
     * of them or none, depending on the budget or bill ranking and the preference.
     */
    val verticalCards: List<VerticalCard>
        get() = feedCards.filterIsInstance<VerticalCard>()
            .filter {  hasVerticalRankingOption() }
            .filter { filterFeedPreference.isShowOptimisationOpportunities }

    val visibleTileList: List<Tile>
        get(){
            // Tiles hidden by the user are removed by comparing id.toString() with the idCard of
            // HIDDEN entries of type TILE.
            val tileSaved = feedCardUpListHidden.filter { it.type == FeedCardType.TILE }
            return tileList.filter { filterFeedPreference.isShowOptimisationOpportunities}
                .filter { verticalRanking.matchesAnyOrEmpty(it.campaignTypes) && !verticalRanking.isUnset()}
                .filter{item -> !tileSaved.map{ it.idCard }.contains(item.id.toString())}
        }

    /**
     * TransactionAlertCard entries are gated only by isShowMovementAccount; the ranking plays no
     * part.
     */
    val movementCards: List<MovementCard>
        get(){
            return feedCards.filterIsInstance<MovementCard>()
                .filter { filterFeedPreference.isShowMovementAccount }
        }

    val actionCards: List<ActionCard>
        get() {
            // A sequence runs the filters element by element without intermediate lists.
            // Non-promoted cards pass when the ranking test matches, with no isUnset check. Cards
            // whose id equals the idCard of a hidden ACTION_DATA entry are dropped.
            val saved = feedCardUpListHidden.filter { it.type == FeedCardType.ACTION_DATA }
            return feedCards.asSequence().filterIsInstance<ActionCard>()
                    .filter { filterFeedPreference.isShowOptimisationOpportunities }
                    .filter { !it.isPromotedCard }
                    .filter { verticalRanking.matchesAnyOrEmpty(it.feedUPTypes) }
                    .filter { item -> !saved.map { it.idCard }.contains(item.id) }.toList()
        }

    /**
     * Promoted counterpart of actionCards: it needs matchesAny rather than matchesAnyOrEmpty and
     * does not drop hidden cards.
     */
    val filteredActionCards : List<ActionCard>
        get() = feedCards.filterIsInstance<ActionCard>()
            .filter{ filterFeedPreference.isShowOptimisationOpportunities}
            .filter { it.isPromotedCard }
            .filter { verticalRanking.matchesAny(it.feedUPTypes) }

    val visibleArticleList: List<Article>
        get() {
            // Articles are governed by isShowArticle, matched on typeList and hidden by uuid
            // rather than by id.
            val articleSaved = feedCardUpListHidden.filter { it.type == FeedCardType.ARTICLE }
            return articles.filter { filterFeedPreference.isShowArticle}
                .filter { verticalRanking.matchesAnyOrEmpty(it.typeList) && !verticalRanking.isUnset()}
                .filter{item -> !articleSaved.map{ it.idCard }.contains(item.uuid)}
        }

    /**
     * BalanceNotificationCard entries are gated, like movementCards, by isShowMovementAccount
     * alone.
     */
    val accountCards: List<AccountCard>
        get() {
            return feedCards.filterIsInstance<AccountCard>()
                .filter { filterFeedPreference.isShowMovementAccount }
        }


    val filteredEventCards: List<EventCard>
        get() {
            // Hidden DataCard entries are looked up among ACTION_DATA entries, the same type
            // actionCards uses. One hidden ACTION_DATA idCard therefore removes a matching card
            // from both lists.
            val actionCardHidden = feedCardUpListHidden.filter { it.type == FeedCardType.ACTION_DATA }
            return feedCards.asSequence().filterIsInstance<EventCard>()
                .filter { filterFeedPreference.isShowOptimisationOpportunities }
                .filter { !it.isPromotedCard }
                .filter { verticalRanking.matchesAnyOrEmpty(it.feedUPTypes) }
                .filter { item -> !actionCardHidden.map { it.idCard }.contains(item.id) }.toList()
        }

    /**
     * Promoted DataCard entries; unlike filteredActionCards this uses matchesAnyOrEmpty, and
     * hidden entries are not removed.
     */
    val filteredEventCardsByRank: List<EventCard>
        get() {
            return feedCards.filterIsInstance<EventCard>()
                .filter { filterFeedPreference.isShowOptimisationOpportunities }
                .filter { it.isPromotedCard }
                .filter { verticalRanking.matchesAnyOrEmpty(it.feedUPTypes) }
        }

    val feedCardUpListDone: List<FeedCardUp>
        get() = feedCardUpList.filter { it.nature == FeedCardState.DONE }

    val feedCardUpListSave: List<FeedCardUp>
        get(){
            // A SAVE entry is dropped when any HIDDEN entry has the same idCard. Example: (A,
            // SAVE), (A, HIDDEN), (B, SAVE) yields only (B, SAVE).
            val cardUpsDismissed = feedCardUpList.filter { it.nature == FeedCardState.HIDDEN }
            return feedCardUpList.filter { it.nature == FeedCardState.SAVE }
                .filter{item -> !cardUpsDismissed.map{ it.idCard }.contains(item.idCard)}
        }

    /**
     * Read-only access to the private preference, so callers can inspect the filter settings the
     * getters used.
     */
    val filterPreference get() = filterFeedPreference


    /**
     * Compares all nine constructor values; the derived getters are not compared since they are
     * computed from these.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedCardData) return false

        if (missedCashbackTransaction != other.missedCashbackTransaction) return false
        if (loanTransaction != other.loanTransaction) return false
        if (feedCards != other.feedCards) return false
        if (articles != other.articles) return false
        if (tileList != other.tileList) return false
        if (feedCardUpList != other.feedCardUpList) return false
        if (verticalRanking != other.verticalRanking) return false
        if (opportunityList != other.opportunityList) return false
        if (filterFeedPreference != other.filterFeedPreference) return false

        return true
    }

    /**
     * Combines the same nine values as equals, in the same order, by multiplying by 31, so equal
     * instances hash equally; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = missedCashbackTransaction.hashCode()
        result = 31 * result + loanTransaction.hashCode()
        result = 31 * result + feedCards.hashCode()
        result = 31 * result + articles.hashCode()
        result = 31 * result + tileList.hashCode()
        result = 31 * result + feedCardUpList.hashCode()
        result = 31 * result + verticalRanking.hashCode()
        result = 31 * result + opportunityList.hashCode()
        result = 31 * result + filterFeedPreference.hashCode()
        return result
    }

    /**
     * Prints every constructor value, including full list contents, so the output length grows
     * with the lists.
     */
    override fun toString(): String {
        return "FeedCardData(" +
                "missedCashbackTransaction=$missedCashbackTransaction, " +
                "loanTransaction=$loanTransaction, " +
                "feedCards=$feedCards, " +
                "articles=$articles, " +
                "tileList=$tileList, " +
                "feedCardUpList=$feedCardUpList, " +
                "verticalRanking=$verticalRanking, " +
                "opportunityList=$opportunityList, " +
                "filterFeedPreference=$filterFeedPreference" +
                ")"
    }

}
