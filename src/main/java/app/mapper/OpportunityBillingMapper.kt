/*
 * Converts a network billing-opportunity JSON object into an OpportunityBilling entity, and builds
 * its nested commitment through the private helper.
 */
package app.mapper

import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OpportunityCommitment
import com.cyrotia.network.dto.json.OpportunityBillingJson
import com.cyrotia.network.dto.json.OpportunityCommitmentJson
import kotlin.random.Random

class OpportunityBillingMapper {
    /**
     * A null commitment is accepted: the string fields then fall back through orEmpty, while
     * isStillEngaged stays null. The result is never a null commitment.
     */
    private fun toCommitment(opportunityCommitmentJson: OpportunityCommitmentJson?): OpportunityCommitment =
        OpportunityCommitment(
            type = opportunityCommitmentJson?.type.orEmpty(),
            date = opportunityCommitmentJson?.date.orEmpty(),
            nbOfDaysRemaining = opportunityCommitmentJson
                ?.nbOfDaysRemaining.orEmpty(),
            isStillEngaged = opportunityCommitmentJson?.isStillEngaged
        )

    /**
     * Each enum field goes through valueOf. It throws IllegalArgumentException when the JSON
     * string is not an exact, case-sensitive constant name. interestStatus is converted only when
     * it is non-null.
     */
    fun toEntity(opportunityBillingJson: OpportunityBillingJson) = OpportunityBilling(
        id = Random.nextLong(),
        invoiceId = opportunityBillingJson.invoiceId,
        category = OpportunityBilling.Category.valueOf(opportunityBillingJson.category),
        subCategory = OpportunityBilling.SubCategory.valueOf(opportunityBillingJson.subCategory),
        name = opportunityBillingJson.providerName,
        description = opportunityBillingJson.description,
        amount = opportunityBillingJson.expenseJson.amount,
        frequency = OpportunityBilling.Frequency.valueOf(opportunityBillingJson.frequency),
        status = OpportunityBilling.OptimizationStatus.valueOf(opportunityBillingJson.status),
        interestStatus = opportunityBillingJson.interestStatus
            ?.let(OpportunityBilling.InterestStatus::valueOf),
        urlFunnel = opportunityBillingJson.funnelUrl,
        opportunityCommitment = toCommitment(opportunityBillingJson.commitment),
        displayBanner = opportunityBillingJson.displayBanner,
    )
}
