/*
 * Groups overall charges with per-bank charges carrying bank and account entities.
 */
package app.charges

class BanksChargesSummary(
    val globalCharges: GlobalCharges,
    val banksChargesList: List<BanksCharges>
)
