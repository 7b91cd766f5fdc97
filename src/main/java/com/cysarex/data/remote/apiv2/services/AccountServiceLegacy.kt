/*
 * Retrofit interface for account endpoints that returns RxJava types; every call sends the header
 * "bkn: Authenticated", and the deprecation points callers to AccountService.
 */
package com.cysarex.data.remote.apiv2.services

import androidx.annotation.Keep

import api.response.PaginatedResponseJson
import com.cyrotia.network.dto.account.AccountJson
import com.cyrotia.network.dto.account.EditAccountJson

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

import io.reactivex.Completable
import io.reactivex.Observable

@Keep
@Deprecated(message = "Use AccountService instead")
interface AccountServiceLegacy {

    /**
     * The path itself carries limit=500, so this call takes no paging arguments.
     */
    @Headers("bkn: Authenticated")
    @GET("/v2/accounts?limit=500")
    fun get(): Observable<PaginatedResponseJson<AccountJson>>

    @Headers("bkn: Authenticated")
    @GET
    fun get(@Url url: String): Observable<PaginatedResponseJson<AccountJson>>

    /**
     * The id goes into the path, and the response is parsed as the updated AccountJson.
     */
    @Headers("bkn: Authenticated")
    @PUT("/v2/accounts/{id}")
    fun edit(@Path("id") accountId: Long, @Body editAccountJson: EditAccountJson): Observable<AccountJson>

    /**
     * Completable reads no body; subscribers see only completion or an error.
     */
    @Headers("bkn: Authenticated")
    @POST("/v2/accounts/ordered")
    fun orderAccounts(@Body json: SortAccountsJson): Completable
}
