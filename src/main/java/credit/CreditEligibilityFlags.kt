package credit

/**
 * Which credit products the remote eligibility offers; a product counts as eligible unless its
 * status is REJECT.
 */
data class CreditEligibilityFlags(
    val isEligibleCreditLine: Boolean,
    val isEligibleCoupDePouce: Boolean,
    val isEligibleLoans: Boolean,
)
