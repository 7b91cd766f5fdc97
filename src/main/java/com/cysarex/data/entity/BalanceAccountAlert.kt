/*
 * Pairs an AccountWithBank with a DalroTiaInfoAccount in one immutable value.
 */
package com.cysarex.data.entity

data class BalanceAccountAlert(
    val accountWithBank: AccountWithBank,
    val dalroTiaInfoAccount: DalroTiaInfoAccount,
)
