/*
 * A Realm record keyed by numeric id that links an optional transaction with providerName,
 * verticale and an isOptimizable flag.
 */
package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TransactionOpportunity(
        @PrimaryKey var id: Long = 0,
       var transaction: Transaction? = null,
       var isOptimizable: Boolean = false,
       var providerName: String = "",
       var verticale: String = ""
) : RealmObject()
