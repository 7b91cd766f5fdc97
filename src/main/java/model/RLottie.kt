package model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model of a stored Lottie animation: its JSON, keyed by the name it was fetched under.
 */
open class RLottie(
    @PrimaryKey var name: String = "",
    var json: String = ""
) : RealmObject()
