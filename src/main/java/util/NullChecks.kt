@file:JvmName("NullChecks")
@file:OptIn(ExperimentalContracts::class)

package util

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True for text that is neither null nor empty. */
fun CharSequence?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}

/** True for a list that is neither null nor empty. */
@JvmName("isNotNullOrEmptyCollection")
fun Collection<*>?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}

/** True for text that is neither null nor empty. */
@JvmName("isNotNullOrEmptyText")
fun isNotNullOrEmpty(text: CharSequence?): Boolean {
    contract { returns(true) implies (text != null) }
    return !text.isNullOrEmpty()
}

/** True for text that is not null and holds more than whitespace. */
fun CharSequence?.isNotNullOrBlank(): Boolean {
    contract { returns(true) implies (this@isNotNullOrBlank != null) }
    return !isNullOrBlank()
}

/** True for a collection that is neither null nor empty. */
fun Collection<*>?.isNotEmptyCollection(): Boolean {
    contract { returns(true) implies (this@isNotEmptyCollection != null) }
    return !isNullOrEmpty()
}

/** True for text that is not null and holds more than whitespace. */
fun CharSequence?.isNotBlankText(): Boolean {
    contract { returns(true) implies (this@isNotBlankText != null) }
    return !isNullOrBlank()
}
