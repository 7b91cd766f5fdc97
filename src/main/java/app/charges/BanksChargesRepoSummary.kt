/*
 * Pairs repository-level per-bank charges with the overall charges totals.
 */
package app.charges

class BanksChargesRepoSummary(
    val banksChargesList : List<BanksChargesRepo>,
    val globalCharges: GlobalCharges
)
