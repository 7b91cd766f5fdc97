/*
 * Pairs partner ids with funnel URLs, and fromId resolves an id by exact match with MPP as the
 * fallback.
 */
package app.optimize.model

enum class LastMonthPartnerFunnel(
    val id: String,
    val funnelUrl: String,
) {
    /**
     * Each id here reuses the id string of the matching PartnerOffer entry, so one recommendation
     * id resolves in both enums.
     */
    PAPISY(
        id = "Papisy",
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=b97d124d-548b-424b-bee6-ec32d86a4290&source=ptsavings&medium=last_month&verticale=savings&type=product&partner=papisy"
    ),
    IROKO(
        id = "Iroko",
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=3b717aa6-60e8-424f-8b4c-a1c957cf5961&source=ptsavings&medium=last_month&verticale=savings&type=product&partner=iroko"
    ),
    TRADE_REPUBLIC(
        id = "Trade republic",
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=9abca263-1b0a-4caf-9b11-cde9216f0357&source=ptsavings&medium=last_month&verticale=savings&type=product&partner=traderepublic"
    ),
    COIN_HOUSE(
        id = "Coinhouse",
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=749506c0-f83e-4594-992e-6a4fc6bc0268&source=ptsavings&medium=last_month&verticale=savings&type=product&partner=coinhouse"
    ),
    LIVRET_A(
        id = "Livret A",
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=789309e4-daaa-4b72-b181-c4992218ef6c&source=ptsavings&medium=last_month&verticale=savings&type=product&content=livrets"
    ),
    MPP(
        id = "MPP",
        funnelUrl = "https://web.savings.example/public/funnels/index.html?funnel=695c9b07-410d-4aac-bee8-273b085a6df3&source=ptsavings&medium=last_month&type=product&verticale=savings&content=matching"
    );

    companion object {
        /**
         * Does a linear, case-sensitive search over entries. The ids of PartnerOffer's BEANSTOCK
         * and CLIMB have no entry here, so this enum resolves them to MPP while
         * PartnerOffer.fromId returns their own entries.
         */
        fun fromId(id: String): LastMonthPartnerFunnel {
            return entries.find { it.id == id } ?: MPP
        }
    }
}
