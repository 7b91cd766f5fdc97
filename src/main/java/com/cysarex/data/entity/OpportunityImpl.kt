package com.cysarex.data.entity

import campaign.Tag
import com.cysarex.utils.date.BkDateTime

/**
 * Adapts stored fields to the Opportunity interface under different names; the mapping is easy to
 * break when editing.
 */
data class OpportunityImpl(
        override val id: Long,
        private val createdAt: BkDateTime,
        private val updatedAt: BkDateTime,
        private val isDeleted: Boolean,
        private val isPromotedCard: Boolean,
        private val priority: Long,
        override val status: OpportunityStatus,
        private val campaignTypes: List<Tag>,
        private val userStatus: OpportunityUserStatus,
        override val title: String,
        private val subtitle: String?,
        private val image: CategoryTab,
        private val dataFields: List<OpportunityDataField2>?,
        private val cta: OpportunityCta?,
        private val question: OpportunityQuestion?,
        private val unavailable: OpportunityUnavailable?,
    ) : Opportunity {

        /**
         * Eligibility is read straight from the promoted-card flag.
         */
        override fun isEligible(): Boolean = isPromotedCard

        /**
         * The reward is the unavailable block and is null whenever that block is absent.
         */
        override fun getReward(): OpportunityUnavailable? = unavailable

        override fun getUserStatus(): OpportunityUserStatus = userStatus

        override fun getHint(): OpportunityCta? = cta

        /**
         * Start and end dates come from the creation and update timestamps, not from separate
         * schedule fields.
         */
        override fun getStartDate(): BkDateTime = createdAt

        override fun getCompletion(): OpportunityQuestion? = question

        override fun getEndDate(): BkDateTime = updatedAt

        override fun isDeleted(): Boolean = isDeleted

        /**
         * Points return the priority value unchanged.
         */
        override fun getPoints(): Long = priority

        override fun getSteps(): List<OpportunityDataField2>? = dataFields

        override fun getTags(): List<Tag> = campaignTypes

        override fun getCategory(): CategoryTab = image

        override fun getSubtitle(): String? = subtitle
    }
