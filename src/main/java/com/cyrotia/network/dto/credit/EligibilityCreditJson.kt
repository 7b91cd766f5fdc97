package com.cyrotia.network.dto.credit

import kotlinx.datetime.Instant
import serialization.JsonFieldName

/**
 * All three nested objects and mode are non-null, so the JSON must carry each of them.
 */
data class EligibilityCreditJson(@JsonFieldName("coup_de_pouce") val coupDePouceJson: CoupDePouceJson,
                             @JsonFieldName("credit_line") val creditLineJson: CreditLineJson,
                             @JsonFieldName("loans") val loansJson: LoansJson,
                             @JsonFieldName("mode") val mode: String) {
        /**
         * status is a var, so the credit line status can be replaced after parsing while the other
         * fields stay fixed.
         */
        data class CreditLineJson(@JsonFieldName("available_amount") val availableAmount: Double,
                              @JsonFieldName("demand_id") val demandId: String?,
                              @JsonFieldName("max_authorized_amount") val maxAuthorizedAmount: Double,
                              @JsonFieldName("refreshed_at") val refreshedAt: Instant?,
                              @JsonFieldName("status") var status: String)

        /**
         * demandId, refreshedAt and delayNextCredit are nullable and may be absent; the amounts
         * are required doubles.
         */
        data class CoupDePouceJson(@JsonFieldName("available_amount") val availableAmount: Double,
                               @JsonFieldName("demand_id") val demandId: String?,
                               @JsonFieldName("max_authorized_amount") val maxAuthorizedAmount: Double,
                               @JsonFieldName("refreshed_at") val refreshedAt: Instant?,
                               @JsonFieldName("status") val status: String,
                               @JsonFieldName("delay_next_credit") val delayNextCredit: Int?)

        /**
         * status is mutable here too, unlike in CoupDePouceJson.
         */
        data class LoansJson(@JsonFieldName("status") var status: String)

}
