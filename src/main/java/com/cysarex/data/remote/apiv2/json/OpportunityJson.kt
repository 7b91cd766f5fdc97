/*
 * Gson model of one opportunity record from the v2 API, which toEntity turns into the domain
 * Opportunity. Data fields are numbered by their list position. Each nullable nested block (cta,
 * question, unavailable) still becomes a non-null entity object, whose fields are simply null when
 * the block is missing. Some values are fixed rather than read from the JSON: isPromotedCard is
 * false and campaignTypes is just FeedCategory.NONE.
 */
package com.cysarex.data.remote.apiv2.json

import androidx.annotation.Keep
import com.cysarex.data.entity.OpportunityStatus
import com.cysarex.data.entity.OpportunityUserStatus
import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.OpportunityCta
import com.cysarex.data.entity.OpportunityDataField
import com.cysarex.data.entity.OpportunityImpl
import com.cysarex.data.entity.OpportunityImageImpl
import app.feed2.FeedCategory
import com.cysarex.data.entity.OpportunityImage
import com.cysarex.data.entity.OpportunityQuestion
import com.cysarex.data.entity.OpportunityTarget
import com.cysarex.data.entity.OpportunityUnavailable

@Keep
data class OpportunityJson(
    @SerializedName("id") val id: Long,
    @SerializedName("created_at") val createdAt: BkDateTime,
    @SerializedName("updated_at") val updatedAt: BkDateTime,
    @SerializedName("is_deleted") val isDeleted: Boolean,
    @SerializedName("priority") val priority: Long,
    @SerializedName("status") val status: OpportunityStatus,
    @SerializedName("user_status") val userStatus: OpportunityUserStatus,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("image") val image: OpportunityImageJson,
    @SerializedName("data_fields") val dataFields: List<OpportunityDataFieldJson>?,
    @SerializedName("cta") val cta: OpportunityCtaJson?,
    @SerializedName("question") val question: OpportunityQuestionJson?,
    @SerializedName("unavailable") val unavailable: OpportunityUnavailableJson?
) {

    /**
     * The position in the JSON list becomes the entity's first constructor argument, and label,
     * imageUrl and value are copied unchanged.
     */
    private fun toDataField(dataField: OpportunityDataFieldJson, index: Int): OpportunityDataField =
        OpportunityDataField(index, dataField.label, dataField.imageUrl, dataField.value)

    private fun toDataFields(dataFields: List<OpportunityDataFieldJson>?): List<OpportunityDataField> {
        // A null list gives an empty list, not null. Three entries would be numbered 0, 1 and 2 in
        // the order the server sent them.
        return dataFields?.mapIndexed { index, dataField ->
            toDataField(dataField, index)
        } ?: emptyList<OpportunityDataField>()
    }

    /**
     * When cta is null, the result is an OpportunityCta with null type, url and webViewIllustrated
     * and a target whose fields are all null. Question and unavailable follow the same pattern.
     * Image fields are read without a null check.
     */
    fun toEntity(): Opportunity = OpportunityImpl(
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        isDeleted = isDeleted,
        isPromotedCard = false,
        priority = priority,
        status = status,
        campaignTypes = listOf(FeedCategory.NONE),
        userStatus = userStatus,
        title = title,
        subtitle = subtitle,
        image = OpportunityImageImpl(image.url, image.backgroundColor),
        dataFields = toDataFields(dataFields),
        cta = OpportunityCta(
            type = cta?.type,
            url = cta?.url,
            target = OpportunityTarget(
                type = cta?.target?.type,
                text = cta?.target?.text,
                url = cta?.target?.url),
            webViewIllustrated = cta?.webViewIllustrated
        ),
        question = OpportunityQuestion(
            type = question?.type,
            title = question?.title,
            subtitle = question?.subtitle,
            url = question?.url
        ),
        unavailable = OpportunityUnavailable(title = unavailable?.title)
    )

}
