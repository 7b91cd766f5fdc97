/*
 * Wraps remote and local billing sources and hands every network result to composer.fromSource,
 * which turns it into an Observable of Resource. A product fetch saves the returned list locally
 * before passing it on. Subscription status and receipt verification both reload the user through
 * userRepository before their response is emitted. Saving purchases and querying products by type
 * use only the local source.
 */
package com.cysarex.data.repository

import com.cysarex.utils.Resource
import com.cysarex.data.repository.VerifyReceiptResponseJson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.data.result.ResultSource
import app.user.UserRepository

@Deprecated("Use PremiumRepository instead")
class BillingRepository(
    private val userRepository: UserRepository,
    private val remoteDataSource: BillingRemoteSource,
    private val localDataSource: BillingLocalSource,
    private val composer: ResultSource
) {

    /**
     * Reads the local source only, so it returns what an earlier fetchProducts saved and makes no
     * network call.
     */
    fun getProductsByType(type: String): List<Product> = localDataSource.queryProducts(type)

    fun fetchSubscriptionStatus(): Observable<Resource<VerifyReceiptResponseJson>> {
        // A failed request skips the user reload and goes straight to the composer as an error.
        val w = remoteDataSource.fetchSubscriptionStatus().syncUserAfter()
        return composer.fromSource(w)
    }

    fun savePurchase(sku: String, token: String) {
        localDataSource.savePurchase(Purchase(sku, token))
    }

    fun fetchProducts(): Observable<Resource<List<Product>>> {
        // The save runs in doOnSuccess, so subscribers get the list only after it is stored; an
        // error skips the save.
        val w = remoteDataSource.fetchProducts().doOnSuccess { saveProducts(it) }
        return composer.fromSource(w)
    }

    private fun saveProducts(list: List<Product>) {
        localDataSource.saveProducts(list)
    }

    @JvmOverloads
    fun verifyReceipt(
        udid: String,
        signedData: String,
        signature: String,
    ): Observable<Resource<VerifyReceiptResponseJson>> {
        // The signed data and signature go in the nested body, while udid is passed as a separate
        // argument.
        val body = ReceiptJson(PaymentJson(signedData, signature))
        val w = remoteDataSource.verifyReceipt(udid, body).syncUserAfterVerify<VerifyReceiptResponseJson>()

        return composer.fromSource(w)
    }

    /**
     * Delegates to the same success hook as syncUserAfterVerify, so status checks and verification
     * reload the user the same way.
     */
    private fun <T : Any> Single<T>.syncUserAfter(): Single<T> = syncUserOnSuccess()


    private fun <T : Any> Single<T>.syncUserOnSuccess(): Single<T> = doOnSuccess { refreshUserOnSuccess(it) }

    // Blocks the success callback until the user has been reloaded
    private fun refreshUserOnSuccess(response: Any?) {
        // The response argument is ignored; only the user reload matters.
        runBlocking { RefreshUserAction()() }
    }

    private fun <T : Any> Single<T>.syncUserAfterVerify(): Single<T> = syncUserOnSuccess()

    private inner class RefreshUserAction {

        suspend operator fun invoke() {
            // first() waits for one emission and then stops collecting; if the flow ends empty it
            // throws, and that error escapes through doOnSuccess.
            userRepository.refreshUser().first()
        }
    }
}
