/*
 * Holds the request type, bank identity, credentials, token and sync flag for adding a bank
 * account.
 */
package com.cysarex.ui.addingbankaccount

data class AddingBankAccountEntity(
    val requestType: Int,
    var itemId: Long,
    val bankId: Long,
    val bankName: String,
    val accessToken: String,
    val credentials: String,
    val isAccountSync:Boolean
)
