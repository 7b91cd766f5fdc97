/*
 * Holds one opportunity's data as an immutable value object and exposes it through the Opportunity
 * interface; most constructor fields are private and reachable only under different interface
 * names.
 */
package com.cysarex.data.entity

import app.feed2.FeedCategory
import com.cysarex.utils.date.BkDateTime

data class OpportunityImpl(
        override val id: Long,
        private val createdAt: BkDateTime,
        private val updatedAt: BkDateTime,
        override val isDeleted: Boolean,
        private val isPromotedCard: Boolean,
        private val priority: Long,
        override val status: OpportunityStatus,
        private val campaignTypes: List<FeedCategory>,
        override val userStatus: OpportunityUserStatus,
        override val title: String,
        override val subtitle: String?,
        private val image: OpportunityImage,
        private val dataFields: List<OpportunityDataField>?,
        private val cta: OpportunityCta?,
        private val question: OpportunityQuestion?,
        private val unavailable: OpportunityUnavailable?,
    ) : Opportunity {

        /**
         * Eligibility is read straight from isPromotedCard, and no other field takes part in it.
         */
        override val isEligible: Boolean get() = isPromotedCard

        override val reward: OpportunityUnavailable? get() = unavailable

        override val hint: OpportunityCta? get() = cta

        /**
         * startDate and endDate come from createdAt and updatedAt, so they follow the record's
         * timestamps rather than separate schedule fields.
         */
        override val startDate: BkDateTime get() = createdAt

        override val completion: OpportunityQuestion? get() = question

        override val endDate: BkDateTime get() = updatedAt

        /**
         * points returns priority unchanged; for example, a priority of 5 yields 5 points.
         */
        override val points: Long get() = priority

        override val steps: List<OpportunityDataField>? get() = dataFields

        override val tags: List<FeedCategory> get() = campaignTypes

        override val category: OpportunityImage get() = image
    }
