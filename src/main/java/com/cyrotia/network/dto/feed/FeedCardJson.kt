/*
 * Describes one feed card as it arrives in JSON. Each property is bound to its JSON key through a
 * SerializedName annotation on the backing field, which is where Gson reads it. Most properties
 * are nullable, so keys missing from a payload can map to null. The status value is compared
 * against the companion constants, and isNew does that comparison for the NEW case.
 */
package com.cyrotia.network.dto.feed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, because Gson
 * finds the fields by reflection at run time.
 */
@Keep
data class FeedCardJson(
    @field:SerializedName("id") var id: String,
    @field:SerializedName("status") var status: Int,
    @field:SerializedName("type") var type: Int,
    @field:SerializedName("section_date") var sectionDate: String,
    @field:SerializedName("created_at") var createdAt: String?,
    @field:SerializedName("ordinal") var ordinal: Int,
    @field:SerializedName("campaign_types") val campaignTypes: List<String>?,
    @field:SerializedName("transactions_ids") var transactionsIds: List<Long>?,
    @field:SerializedName("accounts") var cardAccounts: List<CardAccountJson>?,
    @field:SerializedName("account") var singleCardAccount: CardAccountJson?,
    @field:SerializedName("amount") var amount: Double?,
    @field:SerializedName("negative_threshold") var negativeThreshold: Boolean?,
    @field:SerializedName("threshold") var threshold: Double?,
    @field:SerializedName("content_url") var contentUrl: String?,
    @field:SerializedName("content_label") var contentLabel: String?,
    @field:SerializedName("action_link") var actionLink: String?,
    @field:SerializedName("title") var title: String?,
    @field:SerializedName("subtitle") var subtitle: String?,
    @field:SerializedName("label") var labelType: Int?,
    @field:SerializedName("is_debit") var isDebit: Boolean?,
    @field:SerializedName("is_pro") var isPro: Boolean?,
    @field:SerializedName("campaign_name") var campaignName: String?,
    @field:SerializedName("name") var name: String?,
    @field:SerializedName("image_url") var imageUrl: String?,
    @field:SerializedName("cta_type") var ctaType: Int,
    @field:SerializedName("cta_url") var ctaUrl: String?,
    @field:SerializedName("cta_label") var ctaLabel: String?,
    @field:SerializedName("validation_label") var validationLabel: String?,
    @field:SerializedName("show_validation") var showValidation: Boolean,
    @field:SerializedName("background_color") var backgroundColor: String?,
    @field:SerializedName("left_data") var leftData: CardDataJson?,
    @field:SerializedName("right_data") var rightData: CardDataJson?,
    @field:SerializedName("vertical") var vertical: String?,
    @field:SerializedName("promoted_card") var isPromotedCard: Boolean?,
    @field:SerializedName("recurring_transaction_ids") var recurringTransactionIds: List<Long>?
) {

    // These are the values the status field is compared against. For example, a card whose status
    // is 1 matches SEEN, so isNew returns false for it.
    companion object {
        const val NEW = 0
        const val SEEN = 1
        const val ARCHIVED = 2
        const val RECURRING = 7
    }

    // Returns true only when status is exactly NEW (0). Any other value gives false, including
    // values that match none of these constants.
    fun isNew(): Boolean {
        return status == NEW
    }
}
