/*
 * Deprecated reactive contract for account calls: fetch all accounts, fetch those matching a query
 * string, edit one account by id, and save a new account order. The fetch and edit calls emit a
 * value, while ordering only signals completion or failure.
 */
package com.cyrotia.network.notmigratedservice

import androidx.annotation.Keep

import reactive.CompletionSource
import reactive.ValueSource

import com.cyrotia.network.dto.json.account.AccountJson
import com.cyrotia.network.dto.json.account.EditAccountJson
import com.cysarex.data.remote.apiv2.services.SortAccountsJson

import response.ListResponse

@Deprecated("Use AccountService instead")
@Keep
interface AccountServiceLegacy {
    fun get(): ValueSource<ListResponse<AccountJson>>

    fun get(query: String): ValueSource<ListResponse<AccountJson>>

    fun edit(
        accountId: Long, editAccount: EditAccountJson
    ): ValueSource<AccountJson>

    fun orderAccounts(
        sortAccounts: SortAccountsJson
    ): CompletionSource
}
