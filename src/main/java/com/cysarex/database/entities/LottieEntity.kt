package com.cysarex.database.entities

import kotlinx.datetime.Instant

const val LOTTIE_TABLE_NAME = "lottie"

/**
 * A Lottie animation kept by name, with the date it was stored and its JSON.
 */
data class LottieEntity(
    val id: Long = 0,
    val name: String,
    val date: Instant,
    val jsonLottie: String
)
