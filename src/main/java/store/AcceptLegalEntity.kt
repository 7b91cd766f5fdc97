package store

import io.realm.RealmObject

/**
 * The user's legal acceptances as they are kept locally: the terms (CGU) and the cashback opt-in;
 * null when not answered yet.
 */
open class AcceptLegalEntity(
    acceptCGU: Boolean? = null,
    cashbackOptIn: Boolean? = null
) : RealmObject() {
    var acceptCGU: Boolean? = acceptCGU
    var cashbackOptIn: Boolean? = cashbackOptIn
}
