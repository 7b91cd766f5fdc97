/*
 * Wraps a nullable title, which OpportunityWithLottie exposes as reward.
 */
package com.cysarex.data.entity

data class OpportunityUnavailable(
  val title: String?,
)
