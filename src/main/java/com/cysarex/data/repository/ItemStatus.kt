/*
 * Names the stages an item's status string can take: authentication, data retrieval, a request for
 * more info, and a finished or failed end.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
internal enum class ItemStatus {
    @SerializedName("authenticating")
    AUTHENTICATING,

    @SerializedName("retrieving_data")
    RETRIEVING_DATA,

    @SerializedName("info_required")
    INFO_REQUIRED,

    @SerializedName("finished")
    FINISHED,

    @SerializedName("invalid_creds")
    INVALID_CREDENTIALS,

    @SerializedName("finished_error")
    FINISHED_ERROR
}
