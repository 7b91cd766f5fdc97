/*
 * Realm row keyed by a numeric id that records legal acceptance and cashback opt-in, either
 * possibly unset.
 */
package com.cysarex.data.local.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RAcceptLegalState(
    @PrimaryKey
    var id: Int = 0,
    var acceptCGU: Boolean? = null,
    var cashbackOptIn: Boolean? = null
) : RealmObject()
