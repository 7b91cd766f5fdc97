/*
 * Wraps an Opportunity so that it reports a different category. category returns the given
 * OpportunityImageWithLottie, while every other member reads straight through to the wrapped data
 * on each access.
 */
package com.cysarex.data.entity

import app.feed2.FeedCategory
import com.cysarex.utils.date.BkDateTime

/**
 * Both parts are private, so callers reach them only through the Opportunity members.
 */
data class OpportunityWithLottie(
  private val data: Opportunity,
  private val image: OpportunityImageWithLottie,
) : Opportunity {
  /**
   * This is the only member that is not delegated, so the wrapped data's own category is hidden.
   */
  override val category: OpportunityImageWithLottie
    get() = image
  override val endDate: BkDateTime
    get() = data.endDate
  override val hint: OpportunityCta?
    get() = data.hint
  override val steps: List<OpportunityDataField>?
    get() = data.steps
  override val completion: OpportunityQuestion?
    get() = data.completion
  override val reward: OpportunityUnavailable?
    get() = data.reward
  override val status: OpportunityStatus
    get() = data.status
  override val title: String
    get() = data.title
  override val subtitle: String?
    get() = data.subtitle
  override val isEligible: Boolean
    get() = data.isEligible
  override val startDate: BkDateTime
    get() = data.startDate
  override val tags: List<FeedCategory>
    get() = data.tags
  override val isDeleted: Boolean
    get() = data.isDeleted
  override val id: Long
    get() = data.id
  override val userStatus: OpportunityUserStatus
    get() = data.userStatus
  override val points: Long
    get() = data.points
}
