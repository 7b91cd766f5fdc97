/*
 * Maps the server's account JSON onto Kotlin fields through @SerializedName. The nested item and
 * bank objects are read only for their ids via RefJson, and loan_details maps to LoanDetailsJson.
 * Gson fills fields by reflection, so the non-null Kotlin types are not checked while parsing.
 */
package com.cyrotia.network.dto.account

import com.google.gson.annotations.SerializedName
import kotlinx.datetime.Instant

/**
 * A bank account as the server lists it; item and bank carry only their ids.
 */
data class AccountJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("balance")
    val balance: Double,
    @SerializedName("item")
    val item: RefJson,
    @SerializedName("bank")
    val bank: RefJson,
    @SerializedName("type")
    val type: String,
    @SerializedName("currency_code")
    val currencyCode: String?,
    @SerializedName("custom_pro")
    val customPro: Boolean?,
    @SerializedName("custom_name")
    val customName: String?,
    @SerializedName("custom_type")
    val customType: String?,
    @SerializedName("hide")
    val hide: Boolean,
    @SerializedName("pro")
    val pro: Boolean,
    @SerializedName("loan_details")
    val loanDetailsJson: LoanDetailsJson?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("paused")
    val paused: Boolean,
    @SerializedName("updated_at")
    val updatedAt: Instant,
    @SerializedName("last_refresh")
    val lastRefresh: Instant,
    @SerializedName("last_refresh_success_full")
    val lastRefreshSuccessFull: Instant?,
    @SerializedName("used_for_analysis")
    val usedForAnalysis: Boolean,
    @SerializedName("status_code_description")
    val statusCodeDescription: String?,
    @SerializedName("status_code_info")
    val statusCodeInfo: String?,
    @SerializedName("token_validity")
    val tokenValidity: Int?,
    @SerializedName("auto_sca_enabled")
    val autoScaEnabled: Boolean,
) {
    /**
     * Reads only the id of a nested object and ignores its other keys; item and bank both use it.
     */
    data class RefJson(
        @SerializedName("id")
        val id: Long,
    )
}
