/*
 * Lists eligibility kinds, each fixing a credit amount and simulation time.
 */
package dashboard

enum class OnBoardingEligibility(val creditAmount: Int, val creditSimulationTime: Int) {
    CREDIT_LINE(3000, 4),
    CDP(1000, 2),
    OTHER(6000, 6)
}
