package app.progression

import uo.c_2

/**
 * Both keys are nullable; callers must handle absent values before use.
 */
data class ProgressionRequestJson(
    @c_2("product_key") val productKey: String?,
    @c_2("step_key") val step_key: String?,
)
