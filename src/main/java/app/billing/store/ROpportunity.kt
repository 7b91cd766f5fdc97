package app.billing.store

import app.realm.RealmSortPair
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.PrimaryKey

/**
 * Realm model of a coach opportunity. Dates are kept as epoch millis, the status, user status and
 * call-to-action types as enum names, the steps as linked [ROpportunityDataField] rows.
 */
open class ROpportunity : RealmObject() {
    companion object {
        /** Highest priority first, then the most recent. */
        val REALM_SORT = RealmSortPair(
            RealmSortPair("priority", Sort.DESCENDING),
            RealmSortPair("createdAt", Sort.DESCENDING)
        )
    }

    @PrimaryKey
    var id: Long = 0
    var createdAt: Long = 0
    var updatedAt: Long = 0
    var priority: Long = 0
    var status: String = ""
    var userStatus: String = ""
    var title: String = ""
    var subtitle: String? = null
    var imageUrl: String? = null
    var imageBackgroundColor: String? = null
    var dataFields: RealmList<ROpportunityDataField> = RealmList()
    var campaignTypes: RealmList<String> = RealmList()
    var ctaType: String? = null
    var ctaUrl: String? = null
    var ctaWebViewIllustrated: Boolean? = null
    var isPromotedCard: Boolean = false
    var targetType: String? = null
    var targetText: String? = null
    var targetUrl: String? = null
    var questionsType: String? = null
    var questionsTitle: String? = null
    var questionsSubtitle: String? = null
    var questionsUrl: String? = null
    var unavailableTitle: String? = null
}
