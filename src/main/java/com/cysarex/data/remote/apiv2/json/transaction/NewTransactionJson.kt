/*
 * Transaction body whose isNew() reports a private val initialised to true, unlike
 * TransactionJson's false.
 */
package com.cysarex.data.remote.apiv2.json.transaction

import androidx.annotation.Keep
import com.cyrotia.network.dto.json.transaction.BaseTransactionJson

@Keep
class NewTransactionJson : BaseTransactionJson() {

    private val isNew: Boolean = true

    override fun isNew(): Boolean {
        return this.isNew
    }
}
