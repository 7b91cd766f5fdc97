/*
 * Converts opportunities between domain entities and Realm records, writes them inside
 * RealmExecutor transactions, and exposes reads as a Flowable, as LiveData or as a one-off count.
 * Writes flow from saveOpportunities to insertOpportunity or deleteOpportunity, and
 * insertOpportunity then rewrites the child data-field rows through syncDataFields. Reads go back
 * through toOpportunity, which parses stored enum names with valueOf. Data fields are stored as
 * rows keyed by opportunityId and are also linked as a list on the parent row, so
 * deleteOpportunity removes both. After each save, the generation time goes to encrypted
 * preferences and the count of new opportunities goes to the badge store.
 */
package app.opportunity

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.billing.store.ROpportunity
import app.billing.store.OpportunityBilling as ROpportunityBilling
import app.billing.store.ROpportunityDataField
import app.feed2.FeedCategory
import app.environment.CoachBadgesStore
import app.realm.RealmExecutor
import app.realm.asLiveData
import com.cysarex.data.entity.Opportunity
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OpportunityCta
import com.cysarex.data.entity.OpportunityCtaType
import com.cysarex.data.entity.OpportunityDataField
import com.cysarex.data.entity.OpportunityImageImpl
import com.cysarex.data.entity.OpportunityImpl
import com.cysarex.data.entity.OpportunityQuestion
import com.cysarex.data.entity.OpportunityStatus
import com.cysarex.data.entity.OpportunityTarget
import com.cysarex.data.entity.OpportunityUnavailable
import com.cysarex.data.entity.OpportunityUserStatus
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.where
import unnamed.RealmRxFactory

class OpportunityLocalStore internal constructor(
    private val preferences: EncryptedPreferences,
    private val badgesCounter: CoachBadgesStore
) {
    private fun toDataField(data: ROpportunityDataField): OpportunityDataField {
        return data.run {
            OpportunityDataField(
                ordinal = ordinal,
                label = label,
                imageUrl = imageUrl,
                value = value
            )
        }
    }

    private fun toDataFields(fields: List<ROpportunityDataField>): List<OpportunityDataField> {
        return fields.map { toDataField(it) }
    }

    /**
     * isDeleted is always false here because deleted opportunities are removed rather than stored.
     * A status, user status or campaign type name that matches no enum constant makes valueOf
     * throw. Null image url and colour become empty strings. createdAt and updatedAt hold the
     * startDate and endDate millis written by insertOpportunity.
     */
    private fun toOpportunity(data: ROpportunity): Opportunity {
        return data.run {
            OpportunityImpl(
                id = id,
                createdAt = BkDateTime(createdAt),
                updatedAt = BkDateTime(updatedAt),
                isDeleted = false,
                isPromotedCard = isPromotedCard,
                priority = priority,
                status = OpportunityStatus.valueOf(status),
                campaignTypes = campaignTypes.map { FeedCategory.valueOf(it) },
                userStatus = OpportunityUserStatus.valueOf(userStatus),
                title = title,
                subtitle = subtitle,
                image = OpportunityImageImpl(
                    url = imageUrl ?: "",
                    backgroundColor = imageBackgroundColor ?: ""
                ),
                dataFields = toDataFields(dataFields),
                cta = OpportunityCta(
                    type = toCtaType(ctaType),
                    url = ctaUrl,
                    target = OpportunityTarget(
                        type = targetType,
                        text = targetText,
                        url = targetUrl
                    ),
                    webViewIllustrated = ctaWebViewIllustrated
                ),
                question = OpportunityQuestion(
                    type = toCtaType(questionsType),
                    title = questionsTitle,
                    subtitle = questionsSubtitle,
                    url = questionsUrl
                ),
                unavailable = OpportunityUnavailable(
                    title = unavailableTitle
                )
            )
        }
    }

    private fun toOpportunities(opportunities: List<ROpportunity>): List<Opportunity> {
        return opportunities.map { toOpportunity(it) }
    }


    private fun setStatusInRealm(
        realm: Realm,
        opportunityId: Long,
        status: OpportunityStatus
    ) {
        // When no row has this id, findFirst gives null and nothing changes. Changing a managed
        // Realm object requires an open write transaction, which the public callers supply.
        realm.where(ROpportunity::class.java).equalTo("id", opportunityId).findFirst()?.let {
            it.status = status.name
        }
    }

    private fun setUserStatusInRealm(
        realm: Realm,
        opportunityId: Long,
        userStatus: OpportunityUserStatus
    ) {
        realm.where(ROpportunity::class.java).equalTo("id", opportunityId).findFirst()?.let {
            it.userStatus = userStatus.name
        }
    }

    private fun insertDataField(
        realm: Realm,
        opportunityId: Long,
        opportunityDataField: OpportunityDataField
    ) {
        realm.insertOrUpdate(
            ROpportunityDataField().apply {
                this.opportunityId = opportunityId
                ordinal = opportunityDataField.ordinal
                label = opportunityDataField.label
                imageUrl = opportunityDataField.imageUrl
                value = opportunityDataField.value
            }
        )
    }

    /**
     * Field names differ between the two sides: points maps to priority, isEligible to
     * isPromotedCard, hint to the cta columns, completion to the questions columns and reward to
     * unavailableTitle. toOpportunity reads them back under the entity's other names.
     */
    private fun insertOpportunity(realm: Realm, opportunity: Opportunity) {
        realm.insertOrUpdate(
            ROpportunity().apply {
                id = opportunity.id
                createdAt = opportunity.startDate.millis
                updatedAt = opportunity.endDate.millis
                priority = opportunity.points
                status = opportunity.status.name
                userStatus = opportunity.userStatus.name
                title = opportunity.title
                isPromotedCard = opportunity.isEligible
                subtitle = opportunity.subtitle
                imageUrl = opportunity.category.url
                imageBackgroundColor = opportunity.category.backgroundColor
                // toCtaType reads this text back with valueOf, so the stored text must equal a
                // constant's name.
                ctaType = opportunity.hint?.type?.toString()
                ctaUrl = opportunity.hint?.url
                targetType = opportunity.hint?.target?.type
                targetText = opportunity.hint?.target?.text
                targetUrl = opportunity.hint?.target?.url
                questionsType = opportunity.completion?.type?.toString()
                questionsTitle = opportunity.completion?.title
                questionsSubtitle = opportunity.completion?.subtitle
                questionsUrl = opportunity.completion?.url
                unavailableTitle = opportunity.reward?.title
                // Tags are stored by enum name and parsed back with FeedCategory.valueOf on read.
                campaignTypes = RealmList<String>().apply {
                    addAll(opportunity.tags.map { it.name })
                }
                // When hint or its flag is null, the new object keeps its own default value.
                ctaWebViewIllustrated = opportunity.hint?.webViewIllustrated ?: ctaWebViewIllustrated
            }
        )
        // This runs after the parent row is written, so refreshDataFields can find that row by id
        // and attach the fields.
        syncDataFields(realm, opportunity)
    }

    private fun deleteDataFields(realm: Realm, opportunityId: Long) {
        realm.where<ROpportunityDataField>().equalTo("opportunityId", opportunityId)
            .findAll().deleteAllFromRealm()
    }

    private fun deleteOpportunity(realm: Realm, opportunityId: Long) {
        // The field rows are queried by opportunityId, so they have to be deleted separately from
        // the parent row.
        realm.where<ROpportunity>().equalTo("id", opportunityId).findAll().deleteAllFromRealm()
        deleteDataFields(realm, opportunityId)
    }

    private fun syncDataFields(realm: Realm, opportunity: Opportunity) {
        val steps = opportunity.steps
        // Null or empty steps leave the existing field rows and the parent's list unchanged. A
        // save without steps therefore keeps the old fields instead of clearing them.
        if (steps.isNullOrEmpty()) return
        // Old rows are cleared first so that repeated saves do not pile up duplicate fields for
        // the same opportunity.
        deleteDataFields(realm, opportunity.id)
        steps.forEach { insertDataField(realm, opportunity.id, it) }
        refreshDataFields(realm, opportunity.id)
    }

    /**
     * Rebuilds the parent's dataFields list from the sorted rows, so toOpportunity returns the
     * fields in REALM_SORT order.
     */
    private fun refreshDataFields(realm: Realm, opportunityId: Long) {
        val opportunity = realm.where<ROpportunity>().equalTo("id", opportunityId).findFirst()
        val fields = realm.where<ROpportunityDataField>().equalTo("opportunityId", opportunityId)
            .sort(ROpportunityDataField.REALM_SORT.fieldNames, ROpportunityDataField.REALM_SORT.sortOrders)
            .findAll()
        if (opportunity != null && fields != null) {
            opportunity.dataFields = RealmExecutor.toRealmList(fields)
        }
    }

    private fun toCtaType(text: String?): OpportunityCtaType? {
        // Null or empty text gives no type. Text that is not a constant name makes valueOf throw.
        if (text.isNullOrEmpty()) return null
        return OpportunityCtaType.valueOf(text)
    }

    fun updateUserStatus(opportunityId: Long, status: OpportunityUserStatus): Completable {
        // The transaction starts when this method is called, not when the Completable is
        // subscribed. The Completable completes even when no row matched the id.
        RealmExecutor.executeTransaction { setUserStatusInRealm(it, opportunityId, status) }
        return Completable.complete()
    }

    /**
     * Sets the status column to IN_ANALYSIS. The user status is left as it is.
     */
    fun markInAnalysis(opportunityId: Long): Completable {
        RealmExecutor.executeTransaction { setStatusInRealm(it, opportunityId, OpportunityStatus.IN_ANALYSIS) }
        return Completable.complete()
    }

    fun getOpportunities(): Flowable<List<Opportunity>> {
        val realm = Realm.getDefaultInstance()
        // Rows whose userStatus is HIDDEN are excluded. The query runs asynchronously, and each
        // emission maps the whole current result list again.
        val results = realm.where<ROpportunity>().notEqualTo("userStatus", "HIDDEN")
            .sort(ROpportunity.REALM_SORT.fieldNames, ROpportunity.REALM_SORT.sortOrders)
            .findAllAsync()
        return RealmRxFactory.fromResults(results, realm)
            .map {
                toOpportunities(it)
            }
    }

    fun getOpportunityBillings(): LiveData<List<OpportunityBilling>> {
        // Each time the async results change, every billing row is converted with
        // toOpportunityBilling.
        val data = Realm.getDefaultInstance().where<ROpportunityBilling>().findAllAsync().asLiveData()
        return data.map { opportunityBillings ->
            opportunityBillings.map { it.toOpportunityBilling() }
        }
    }

    // Pair of (count of new, not deleted opportunities; count of all opportunities)
    fun getCounts(): Pair<Int, Int> {
        // Mapping happens inside use so the managed objects are read before the instance is
        // closed.
        val opportunities = Realm.getDefaultInstance().use { realm ->
            realm.where<ROpportunity>().findAll().map { toOpportunity(it) }
        }
        // isDeleted is always false after toOpportunity, so only the NEW status decides. Unlike
        // getOpportunities, HIDDEN rows count toward the total. For example, rows with NEW, NEW
        // and HIDDEN give (2, 3).
        val newCount = opportunities
            .filter { it.userStatus == OpportunityUserStatus.NEW && !it.isDeleted }
            .count()
        return Pair(newCount, opportunities.size)
    }

    fun saveOpportunities(generatedAt: BkDateTime, opportunities: List<Opportunity>) {
        RealmExecutor.executeTransaction { realm ->
            opportunities.forEach {
                // Deleted opportunities are removed together with their field rows. All others are
                // inserted or overwritten.
                if (it.isDeleted) {
                    deleteOpportunity(realm, it.id)
                } else {
                    insertOpportunity(realm, it)
                }
            }
            preferences.putString(
                Entry.COACH_OPPORTUNITIES_GENERATED_AT,
                generatedAt.toString()
            )
            // Computed after the deletes and inserts above, inside the same transaction block.
            badgesCounter.setOpportunity(getCounts().first)
        }
    }

    fun saveOpportunitiesBilling(opportunitiesBilling: List<OpportunityBilling>) {
        RealmExecutor.executeTransaction { realm->
            realm.delete(ROpportunityBilling::class.java)
            opportunitiesBilling.map { it.toBillingData() }
                .let { realm.insertOrUpdate(it) }
        }
    }
}
