/*
 * One event payload, built by Gson from the status and result_message JSON fields.
 */
package app.sse

import com.google.gson.annotations.SerializedName

data class SseEntity(
    @SerializedName("status") var status: String,
    @SerializedName("result_message") var resultMessage: String?,
)
