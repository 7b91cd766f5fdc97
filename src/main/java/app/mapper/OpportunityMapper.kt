/*
 * Builds Opportunity domain objects from API JSON. toEntity copies the scalar fields directly and
 * fixes a few values that the JSON does not carry. It always creates the nested cta, target,
 * question and unavailable objects, so a missing JSON part yields an object whose fields are null.
 * Data fields take their ordinal from their list position through toDataFields and toDataField.
 * toTransaction maps a separate transaction JSON and replaces missing values with zero or an empty
 * string.
 */
package app.mapper

import app.feed2.FeedCategory
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.OpportunityCta
import com.cysarex.data.entity.OpportunityCtaType
import com.cysarex.data.entity.OpportunityDataField
import com.cysarex.data.entity.OpportunityImageImpl
import com.cysarex.data.entity.OpportunityImpl
import com.cysarex.data.entity.OpportunityQuestion
import com.cysarex.data.entity.OpportunityStatus
import com.cysarex.data.entity.OpportunityTarget
import com.cysarex.data.entity.OpportunityTransaction
import com.cysarex.data.entity.OpportunityUnavailable
import com.cysarex.data.entity.OpportunityUserStatus
import com.cysarex.data.remote.apiv2.json.OpportunityDataFieldJson
import com.cysarex.data.remote.apiv2.json.OpportunityJson
import com.cyrotia.network.dto.json.OpportunityTransactionJson

class OpportunityMapper {
    /**
     * The ordinal is the index passed in by toDataFields, not a value read from the JSON.
     */
    private fun toDataField(opportunityDataFieldJson: OpportunityDataFieldJson, id: Int) =
        OpportunityDataField(
            ordinal = id,
            label = opportunityDataFieldJson.label,
            imageUrl = opportunityDataFieldJson.imageUrl,
            value = opportunityDataFieldJson.value
        )

    /**
     * A null list yields an empty list. Otherwise ordinals follow list order, so three fields get
     * 0, 1 and 2.
     */
    private fun toDataFields(json: List<OpportunityDataFieldJson>?): List<OpportunityDataField> =
        json?.mapIndexed { i, opportunityDataFieldJson ->
            toDataField(opportunityDataFieldJson, i)
        } ?: emptyList()

    /**
     * Builds an OpportunityImpl but returns it as the Opportunity type.
     */
    fun toEntity(opportunityJson: OpportunityJson): Opportunity =
        OpportunityImpl(
            id = opportunityJson.id,
            createdAt = opportunityJson.createdAt,
            updatedAt = opportunityJson.updatedAt,
            isDeleted = opportunityJson.isDeleted,
            isPromotedCard = false,
            priority = opportunityJson.priority,
            status = opportunityJson.status,
            campaignTypes = listOf(FeedCategory.NONE),
            userStatus = opportunityJson.userStatus,
            title = opportunityJson.title,
            subtitle = opportunityJson.subtitle,
            image = OpportunityImageImpl(
                url = opportunityJson.image.url,
                backgroundColor = opportunityJson.image.backgroundColor,
            ),
            dataFields = toDataFields(opportunityJson.dataFields),
            cta = OpportunityCta(
                type = opportunityJson.cta?.type,
                url = opportunityJson.cta?.url,
                target = OpportunityTarget(
                    type = opportunityJson.cta?.target?.type,
                    text = opportunityJson.cta?.target?.text,
                    url = opportunityJson.cta?.target?.url,
                ),
                webViewIllustrated = opportunityJson.cta?.webViewIllustrated,
            ),
            question = OpportunityQuestion(
                type = opportunityJson.question?.type,
                title = opportunityJson.question?.title,
                subtitle = opportunityJson.question?.subtitle,
                url = opportunityJson.question?.url,
            ),
            unavailable = OpportunityUnavailable(
                title = opportunityJson.unavailable?.title,
            ),
        )

    /**
     * Missing values become 0L, 0.0 and an empty string, so the result never holds nulls.
     */
    fun toTransaction(json: OpportunityTransactionJson) =
        OpportunityTransaction(
            transactionId = json.transactionId ?: 0L,
            amount = json.amount ?: 0.0,
            expenseDate = json.expenseDate ?: "",
        )
}
