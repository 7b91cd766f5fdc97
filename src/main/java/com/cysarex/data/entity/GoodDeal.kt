/*
 * Holds one promotional deal's display text, its action button data and its expiry. Every field
 * has a default, so a bare GoodDeal() is valid.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

data class GoodDeal(
  val id: Long = 0L,
  val campaignName: String = "",
  val imageUrl: String = "",
  val title: String = "",
  val description: String = "",
  val itemTitle: String = "",
  val itemDescription: String = "",
  val ctaLabel: String = "",
  val ctaUrl: String = "",
  val ctaType: String = "",
  val cancelLabel: String = "",
  val expiredAt: BkDateTime = BkDateTime.now(),
  val type: String = "",
  val displayFomo: Boolean = false,
  val counterEndDate: String = "",
  val counter: GoodDealCounter = GoodDealCounter(displayCounter = false),
)
