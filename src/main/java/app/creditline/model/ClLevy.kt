/*
 * Models a single levy with an amount, date, id and a status that Gson maps from the JSON strings
 * DONE or COMING.
 */
package app.creditline.model

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

data class CreditLineLevy(
        val amount: Double,
        val date: BkDateTime,
        val id: Int,
        val status: LevyStatus
) {
    enum class LevyStatus {
        @SerializedName("DONE")
        DONE,

        @SerializedName("COMING")
        COMING
    }
}
