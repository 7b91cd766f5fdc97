/*
 * Models a Product card's body as one of four variants, which a when can match exhaustively.
 */
package com.cysarex.onboarding.version_2023

import app.lenders.Message as Message2

sealed class Section {

    data class Info(
        val content: List<Message2>,
        val bankRequired: Boolean = false
    ) : Section()

    object Empty : Section()

    data class Check(val message: Int) : Section()

    data class Select(val content: List<Message2>) : Section()

}
