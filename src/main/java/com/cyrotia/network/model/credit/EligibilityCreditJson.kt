/*
 * Maps the credit eligibility response onto two nested blocks that Gson fills by their
 * SerializedName keys; both blocks share the available amount, demand, maximum amount, refresh
 * time and status fields.
 */
package com.cyrotia.network.model.credit

import com.google.gson.annotations.SerializedName
import kotlinx.datetime.Instant

data class EligibilityCreditJson (
    @SerializedName("coup_de_pouce")
    val coupDePouceJson: CoupDePouceJson,

    @SerializedName("credit_line")
    val creditLineJson: CreditLineJson
) {
    /**
     * Only this block carries delay_next_credit, which is nullable like demand_id and
     * refreshed_at.
     */
    data class CoupDePouceJson(
        @SerializedName("available_amount")
        val availableAmount: Double,

        @SerializedName("demand_id")
        val demandId: String?,

        @SerializedName("max_authorized_amount")
        val maxAuthorizedAmount: Double,

        @SerializedName("refreshed_at")
        val refreshedAt: Instant?,

        @SerializedName("status")
        val status: String,

        @SerializedName("delay_next_credit")
        val delayNextCredit: Int?

    )

    /**
     * Status here is a var, so it can be reassigned after parsing.
     */
    data class CreditLineJson(
        @SerializedName("available_amount")
        val availableAmount: Double,

        @SerializedName("demand_id")
        val demandId: String?,

        @SerializedName("max_authorized_amount")
        val maxAuthorizedAmount: Double,

        @SerializedName("refreshed_at")
        val refreshedAt: Instant?,

        @SerializedName("status")
        var status: String
    )
}
