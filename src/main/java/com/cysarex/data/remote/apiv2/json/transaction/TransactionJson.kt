/*
 * Transaction body whose isNew() returns a private flag that starts as false, unlike
 * NewTransactionJson's true.
 */
package com.cysarex.data.remote.apiv2.json.transaction

import androidx.annotation.Keep
import com.cyrotia.network.dto.json.transaction.BaseTransactionJson

@Keep
class TransactionJson : BaseTransactionJson() {

    private var isNew: Boolean = false

    override fun isNew(): Boolean {
        return this.isNew
    }
}
