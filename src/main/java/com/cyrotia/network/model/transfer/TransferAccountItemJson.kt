package com.cyrotia.network.model.transfer

import am.c_2

/**
 * Bank connection behind a transfer account; bankName may be null while transfersAllowed gates
 * transfers.
 */
data class TransferAccountItemJson(
    @c_2("id")
    val id: Long,
    @c_2("status")
    val status: Int,
    @c_2("transfers_allowed")
    val transfersAllowed: Boolean,
    @c_2("bank_name")
    val bankName: String?
)
