package com.cyrotia.network.dto.item

import com.cysarex.data.repository.MfaJson
import com.google.gson.annotations.SerializedName

/**
 * Where a bank connection refresh stands; mfa is set when the bank asks for a second factor.
 */
data class ItemStatusJson(
    @SerializedName("id")
    val itemId: Long,
    @SerializedName("status")
    val status: String?,
    @SerializedName("status_code_info")
    val statusCodeInfo: String?,
    @SerializedName("status_code_description")
    val statusCodeDescription: String?,
    @SerializedName("mfa")
    val mfa: MfaJson?,
    /** The id of this refresh of the item (null when the server sends none). */
    @SerializedName("refresh_status_id")
    val id: String? = null,
) {
    fun isSynchronizing(): Boolean =
        status == ItemStatus.AUTHENTICATING.api || status == ItemStatus.RETRIEVING_DATA.api

    fun requireSCA(): Boolean = status == ItemStatus.INFO_REQUIRED.api

    fun isError(): Boolean =
        status == ItemStatus.FINISHED_ERROR.api || status == ItemStatus.INVALID_CREDENTIALS.api

    fun isFinished(): Boolean = status == ItemStatus.FINISHED.api || isError()

    /**
     * Polling stops once the refresh has ended; it goes on while the refresh waits for the user's second factor,
     * so the status that follows it reaches the screens.
     */
    fun shouldStopPolling(): Boolean = isFinished()
}
