package app.links

import app.optimize.model.LastMonthPartnerFunnel

/** Pages that the goal tab opens in the web view. */
object GoalLinks {
    /** The investor-profile questionnaire; its answers come back as the recommendation's investor profile. */
    fun investorProfile(): String =
        "https://web.savings.example/public/funnels/index.html?source=ptsavings&medium=goal&verticale=savings&type=questionnaire"

    /** The partner offer shown under last month's savings: the last month funnel of the matching offer. */
    fun partnerOffer(): String = LastMonthPartnerFunnel.MPP.funnelUrl
}
