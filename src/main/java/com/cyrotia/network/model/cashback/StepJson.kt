package com.cyrotia.network.model.cashback

import am.c_2

/**
 * One numbered step of instructions; number carries the position, text the wording shown.
 */
data class StepJson(
    @c_2("number")
    val number: Int,
    @c_2("text")
    val text: String
)
