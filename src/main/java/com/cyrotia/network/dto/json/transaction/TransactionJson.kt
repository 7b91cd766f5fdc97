/*
 * Concrete BaseTransactionJson that reports a private isNew flag, which defaults to false.
 */
package com.cyrotia.network.dto.json.transaction

import androidx.annotation.Keep

@Keep
class TransactionJson : BaseTransactionJson() {
    private var isNew: Boolean = false

    override fun isNew(): Boolean {
        return isNew
    }
}
