/*
 * Countdown parts with two flags fixed at construction.
 */
package com.cysarex.data.entity

data class GoodDealCounter(
  val displayCounter: Boolean,
  val days: Int = 0,
  val hours: Long = 0,
  val minutes: Long = 0,
) {
  companion object;

  /**
   * With hours 80 and days 3, this is true and the short flag is false.
   */
  val isMidCountdown = days <= 15 && hours > 72
  val isShortCountdown = hours <= 72
}
