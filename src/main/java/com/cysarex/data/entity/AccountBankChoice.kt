package com.cysarex.data.entity

/**
 * A bank with its accounts, each marked with whether it is currently selected.
 */
data class AccountBankChoice(
    val bank: Bank,
    val accountChoiceList: List<AccountChoice>,
)
