/*
 * Forwards every image member to the wrapped image and adds Lottie fields.
 */
package com.cysarex.data.entity

data class OpportunityImageWithLottie(
    private val image: OpportunityImage,
    val lottieJson: String?,
    private val lottieName: String?
): OpportunityImage by image
