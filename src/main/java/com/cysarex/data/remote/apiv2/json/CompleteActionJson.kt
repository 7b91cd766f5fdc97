/*
 * Request body naming the coach actions to mark as complete.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompleteActionJson(
    @SerializedName("action_names") val actionNames: List<String>
)
