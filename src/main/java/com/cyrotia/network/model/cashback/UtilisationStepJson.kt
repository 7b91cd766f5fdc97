package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Titled group of steps; order ranks groups, each StepJson keeps its own number.
 */
data class UtilisationStepJson(
    @c_2("title")
    val title: String,
    @c_2("order")
    val order: Int,
    @c_2("steps")
    val steps: List<StepJson>
)
