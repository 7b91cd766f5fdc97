/*
 * Holds a transfer account item's id, nullable status and bank name, and whether it allows
 * transfers. The private status is only read by toString.
 */
package com.cysarex.data.entity

data class TransferAccountItem(
    val id: Long,
    private val status: Int?,
    val transfersAllowed: Boolean,
    val bankName: String?
) {
    override fun toString(): String {
        return "TransferAccountItem(id=$id, status=$status, transfersAllowed=$transfersAllowed, bankName=$bankName)"
    }
}
