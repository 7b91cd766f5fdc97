package store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The user's legal acceptances as they are kept locally: the terms (CGU) and the cashback opt-in;
 * null when not answered yet. One state is kept, under the fixed id.
 */
open class AcceptLegalEntity(
    id: Long = 0L,
    acceptCGU: Boolean? = null,
    cashbackOptIn: Boolean? = null
) : RealmObject() {
    @PrimaryKey
    var id: Long = id
    var acceptCGU: Boolean? = acceptCGU
    var cashbackOptIn: Boolean? = cashbackOptIn
}
