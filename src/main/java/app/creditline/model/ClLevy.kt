package app.creditline.model

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName

/**
 * One scheduled or completed levy on a funding.
 */
data class CreditLineLevy(
        val amount: Double,
        val date: BkDateTime,
        val id: Int,
        val status: LevyStatus
) {
    /**
     * Values are mapped from the JSON strings DONE and COMING.
     */
    enum class LevyStatus {
        @JsonFieldName("DONE")
        DONE,

        @JsonFieldName("COMING")
        COMING
    }
}
