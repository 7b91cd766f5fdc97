/*
 * Gson-mapped eligibility response that nests one type per credit offer under its JSON key, plus a
 * top-level mode string. The credit-line and coup-de-pouce blocks share amount, demand id, refresh
 * time and status fields, while loans hold only a status.
 */
package com.cyrotia.network.dto.credit

import kotlinx.datetime.Instant
import com.google.gson.annotations.SerializedName

data class EligibilityCreditJson(@SerializedName("coup_de_pouce") val coupDePouceJson: CoupDePouceJson,
                             @SerializedName("credit_line") val creditLineJson: CreditLineJson,
                             @SerializedName("loans") val loansJson: LoansJson,
                             @SerializedName("mode") val mode: String) {
        /**
         * Demand id and refresh time are nullable, and status is a var, so it can be reassigned
         * after parsing.
         */
        data class CreditLineJson(@SerializedName("available_amount") val availableAmount: Double,
                              @SerializedName("demand_id") val demandId: String?,
                              @SerializedName("max_authorized_amount") val maxAuthorizedAmount: Double,
                              @SerializedName("refreshed_at") val refreshedAt: Instant?,
                              @SerializedName("status") var status: String)

        /**
         * Same fields as CreditLineJson plus a nullable delayNextCredit, but status here is
         * read-only.
         */
        data class CoupDePouceJson(@SerializedName("available_amount") val availableAmount: Double,
                               @SerializedName("demand_id") val demandId: String?,
                               @SerializedName("max_authorized_amount") val maxAuthorizedAmount: Double,
                               @SerializedName("refreshed_at") val refreshedAt: Instant?,
                               @SerializedName("status") val status: String,
                               @SerializedName("delay_next_credit") val delayNextCredit: Int?)

        data class LoansJson(@SerializedName("status") var status: String)

}
