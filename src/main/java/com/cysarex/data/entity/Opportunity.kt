/*
 * Declares the read-only properties an opportunity exposes: identity, statuses, texts, tags,
 * image, points, optional parts, date range and flags.
 */
package com.cysarex.data.entity

import app.feed2.FeedCategory
import com.cysarex.utils.date.BkDateTime

interface Opportunity {

	val id: Long
	val status: OpportunityStatus
	val userStatus: OpportunityUserStatus
	val title: String
	val subtitle: String?
	val tags: List<FeedCategory>
	val category: OpportunityImage
	val hint: OpportunityCta?
	val points: Long
	val completion: OpportunityQuestion?
	val reward: OpportunityUnavailable?
	val startDate: BkDateTime
	val endDate: BkDateTime
	/**
	 * Nullable as well as a list, so implementations can tell absent steps from an empty list.
	 */
	val steps: List<OpportunityDataField>?
	val isDeleted: Boolean
	val isEligible: Boolean
}
