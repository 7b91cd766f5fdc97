package com.cysarex.data.remote.apiv2.services

import androidx.annotation.Keep

import com.cysarex.data.remote.apiv2.json.PaginatedResponseJson
import com.cysarex.data.remote.apiv2.json.account.AccountJson
import com.cysarex.data.remote.apiv2.json.account.EditAccountJson

import jr.a_2
import jr.f_2
import jr.k_2
import jr.o_2
import jr.p_2
import jr.s_2
import jr.y_2

import wm.b_2
import wm.u_2

@Keep
@Deprecated(message = "Use AccountService instead")
interface AccountServiceLegacy {

    /**
     * Every call in this interface sends the same authenticated header.
     */
    @k_2("bkn: Authenticated")
    @f_2("/v2/accounts?limit=500")
    fun get(): u_2<PaginatedResponseJson<AccountJson>>

    /**
     * Takes a full URL, such as a next-page link from a paginated response.
     */
    @k_2("bkn: Authenticated")
    @f_2
    fun get(@y_2 url: String): u_2<PaginatedResponseJson<AccountJson>>

    @k_2("bkn: Authenticated")
    @p_2("/v2/accounts/{id}")
    fun edit(@s_2("id") accountId: Long, @a_2 editAccountJson: EditAccountJson): u_2<AccountJson>

    /**
     * The body carries account ids, and their list order is the order sent.
     */
    @k_2("bkn: Authenticated")
    @o_2("/v2/accounts/ordered")
    fun orderAccounts(@a_2 json: SortAccountsJson): b_2
}
