/*
 * Catalogue of offers keyed by recommendation id. Each entry holds ProviderTitles Ints for a
 * title, a to-do message, a done message and an action, plus a funnel URL. Both classification
 * helpers go through fromId, so its MPP fallback decides how unknown ids are classified.
 * HomeOptimizeState also uses fromId to pick the URL of its first recommendation.
 */
package app.optimize.model

import app.goal.ui.ProviderTitles

/**
 * Ids are compared exactly, including case and inner spaces, against the strings in the
 * recommendation list.
 */
enum class PartnerOffer(
    val id: String,
    val title: Int,
    val toDomessage: Int,
    val doneMessage: Int,
    val action: Int,
    val funnelUrl: String
) {
    PAPISY(
        id = "Papisy",
        title = ProviderTitles.papisyTitle,
        toDomessage = ProviderTitles.papisyToDoMessage,
        doneMessage = ProviderTitles.papisyDoneMessage,
        action = ProviderTitles.papisyAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=b97d124d-548b-424b-bee6-ec32d86a4290&source=ptsavings&medium=optimize&verticale=savings&type=product&partner=papisy"
    ),
    IROKO(
        id = "Iroko",
        title = ProviderTitles.irokoTitle,
        toDomessage = ProviderTitles.irokoToDoMessage,
        doneMessage = ProviderTitles.irokoDoneMessage,
        action = ProviderTitles.irokoAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=3b717aa6-60e8-424f-8b4c-a1c957cf5961&source=ptsavings&medium=optimize&verticale=savings&type=product&partner=iroko"
    ),
    /**
     * BEANSTOCK and CLIMB have no counterpart in LastMonthPartnerFunnel.
     */
    BEANSTOCK(
        id = "Beanstock",
        title = ProviderTitles.beanstockTitle,
        toDomessage = ProviderTitles.beanstockToDoMessage,
        doneMessage = ProviderTitles.beanstockDoneMessage,
        action = ProviderTitles.beanstockAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=03c19279-86cd-4ec1-95e1-591410e4fd77&source=ptsavings&medium=optimize&verticale=savings&type=product&partner=beanstock"
    ),
    TRADE_REPUBLIC(
        id = "Trade republic",
        title = ProviderTitles.tradeRepublicTitle,
        toDomessage = ProviderTitles.tradeRepublicToDoMessage,
        doneMessage = ProviderTitles.tradeRepublicDoneMessage,
        action = ProviderTitles.tradeRepublicAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=9abca263-1b0a-4caf-9b11-cde9216f0357&source=ptsavings&medium=optimize&verticale=savings&type=product&partner=traderepublic"
    ),
    COIN_HOUSE(
        id = "Coinhouse",
        title = ProviderTitles.coinHouseTitle,
        toDomessage = ProviderTitles.coinHouseToDoMessage,
        doneMessage = ProviderTitles.coinHouseDoneMessage,
        action = ProviderTitles.coinHouseAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=749506c0-f83e-4594-992e-6a4fc6bc0268&source=ptsavings&medium=optimize&verticale=savings&type=product&partner=coinhouse"
    ),
    CLIMB(
        id = "Climb",
        title = ProviderTitles.climbTitle,
        toDomessage = ProviderTitles.climbToDoMessage,
        doneMessage = ProviderTitles.climbDoneMessage,
        action = ProviderTitles.climbAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=ce89097e-39b9-4d9d-8552-084335283667&source=ptsavings&medium=optimize&verticale=savings&type=product&partner=climb"
    ),
    LIVRET_A(
        id = "Livret A",
        title = ProviderTitles.livretATitle,
        toDomessage = ProviderTitles.livretAToDoMessage,
        doneMessage = ProviderTitles.livretADoneMessage,
        action = ProviderTitles.livretAAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=789309e4-daaa-4b72-b181-c4992218ef6c&source=ptsavings&medium=optimize&verticale=savings&type=product"
    ),
    /**
     * This is the fallback entry of fromId: any id not held by another entry gets this title,
     * these messages and this URL.
     */
    MPP(
        id = "MPP",
        title = ProviderTitles.mppTitle,
        toDomessage = ProviderTitles.mppToDoMessage,
        doneMessage = ProviderTitles.mppDoneMessage,
        action = ProviderTitles.mppAction,
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=d37f9831-dd86-4c80-9ade-b7600a581c82&source=ptsavings&medium=optimize&verticale=savings&type=product&content=matching"
    );

    companion object {
        /**
         * Walks entries in declaration order and returns the first whose id equals the argument.
         * The ids are distinct, so at most one entry can match, and the method never returns null.
         */
        fun fromId(id: String): PartnerOffer {
            return entries.find { it.id == id } ?: MPP
        }

        /**
         * Works on the resolved entry rather than the raw string. "MPP", LIVRET_A's id and an
         * unmatched id such as "Foo" all return true, while the id of any other entry, such as
         * CLIMB's, returns false.
         */
        fun isLivretOrMpp(id: String): Boolean {
            return when (fromId(id)) {
                MPP, LIVRET_A -> true
                else -> false
            }
        }

        /** An offer of a partner, i.e. neither the Livret A nor MPP (nor an unknown id). */
        fun isPartner(id: String): Boolean = !isLivretOrMpp(id)
    }
}
