package app.billing.store

import app.realm.RealmSortPair
import io.realm.RealmObject
import io.realm.Sort

/**
 * Realm model of one step of an opportunity, tied to it by [opportunityId] and shown in [ordinal]
 * order.
 */
open class ROpportunityDataField : RealmObject() {
    companion object {
        val REALM_SORT = RealmSortPair("ordinal", Sort.ASCENDING)
    }

    var opportunityId: Long = 0
    var ordinal: Int = 0
    var label: String? = null
    var imageUrl: String? = null
    var value: String? = null
}
