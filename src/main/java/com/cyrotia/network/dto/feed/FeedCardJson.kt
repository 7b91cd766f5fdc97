package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import uo.c_2

@Keep
data class FeedCardJson(
    @field:c_2("id") var id: String,
    @field:c_2("status") var status: Int,
    @field:c_2("type") var type: Int,
    @field:c_2("section_date") var sectionDate: String,
    @field:c_2("created_at") var createdAt: String?,
    @field:c_2("ordinal") var ordinal: Int,
    @field:c_2("campaign_types") val campaignTypes: List<String>?,
    @field:c_2("transactions_ids") var transactionsIds: List<Long>?,
    @field:c_2("accounts") var cardAccounts: List<CardAccountJson>?,
    @field:c_2("account") var singleCardAccount: CardAccountJson?,
    @field:c_2("amount") var amount: Double?,
    @field:c_2("negative_threshold") var negativeThreshold: Boolean?,
    @field:c_2("threshold") var threshold: Double?,
    @field:c_2("content_url") var contentUrl: String?,
    @field:c_2("content_label") var contentLabel: String?,
    @field:c_2("action_link") var actionLink: String?,
    @field:c_2("title") var title: String?,
    @field:c_2("subtitle") var subtitle: String?,
    @field:c_2("label") var labelType: Int?,
    @field:c_2("is_debit") var isDebit: Boolean?,
    @field:c_2("is_pro") var isPro: Boolean?,
    @field:c_2("campaign_name") var campaignName: String?,
    @field:c_2("name") var name: String?,
    @field:c_2("image_url") var imageUrl: String?,
    @field:c_2("cta_type") var ctaType: Int,
    @field:c_2("cta_url") var ctaUrl: String?,
    @field:c_2("cta_label") var ctaLabel: String?,
    @field:c_2("validation_label") var validationLabel: String?,
    @field:c_2("show_validation") var showValidation: Boolean,
    @field:c_2("background_color") var backgroundColor: String?,
    @field:c_2("left_data") var leftData: CardDataJson?,
    @field:c_2("right_data") var rightData: CardDataJson?,
    @field:c_2("vertical") var vertical: String?,
    @field:c_2("promoted_card") var isPromotedCard: Boolean?,
    @field:c_2("recurring_transaction_ids") var recurringTransactionIds: List<Long>?
) {

    // Only status values are named here; RECURRING is listed with them although status is compared
    // with NEW alone in this class.
    companion object {
        const val NEW = 0
        const val SEEN = 1
        const val ARCHIVED = 2
        const val RECURRING = 7
    }

    // Reports true only while status equals NEW (0); SEEN, ARCHIVED and any other value give
    // false.
    fun isNew(): Boolean {
        return status == NEW
    }
}
