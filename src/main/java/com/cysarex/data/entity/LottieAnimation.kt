package com.cysarex.data.entity

/**
 * A Lottie animation with a name and its JSON content.
 *
 * @property name Name of the animation
 * @property json JSON content of the Lottie animation
 */
data class LottieAnimation(
    val name: String,
    val json: String
)
