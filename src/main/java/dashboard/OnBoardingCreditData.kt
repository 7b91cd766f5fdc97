/*
 * Bundles a credit with its live-scoring flag and onboarding eligibility.
 */
package dashboard

import credit.Credit

data class OnBoardingCreditData(
        val credit: Credit,
        val isCreditLiveScoring: Boolean,
        val onBoardingEligibility: OnBoardingEligibility
)
