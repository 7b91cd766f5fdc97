package app.progression

import uo.c_2

/**
 * Fields are mutable and non-null, so a missing JSON key cannot map to null here.
 */
data class ProgressionJson(
    @c_2("product") var product: String,
    @c_2("current_step") var currentStep: String,
)
