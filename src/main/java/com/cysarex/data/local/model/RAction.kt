/*
 * Realm row keyed by a string identifier for one action, with its amount, icon, description,
 * status, call-to-action link and type, and a mandatory flag.
 */
package com.cysarex.data.local.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RAction(
    @PrimaryKey
    var identifier: String = "",
    var amount: String = "",
    var iconUrl: String = "",
    var description: String = "",
    var status: String = "",
    var ctaUrl: String = "",
    var ctaType: String = "",
    var isMandatory: Boolean = false
) : RealmObject()
