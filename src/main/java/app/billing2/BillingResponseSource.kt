/*
 * Wraps a billing client's connection attempt in an Observable of response codes. Each
 * subscription starts a connection with a new listener, and that listener forwards the setup
 * result and any disconnect to that subscriber alone. setBillingClient must be called before
 * anything subscribes.
 */
package app.billing2

import app.ui.base.BaseUseCase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import app.scheduler.SchedulerProvider
import com.android.billingclient.api.BillingClientStateListener

class BillingResponseSource(schedulerProvider: SchedulerProvider) : BaseUseCase<Int>(schedulerProvider.io(), schedulerProvider.ui()) {

    /**
     * Subscribing before setBillingClient has run reads this unset property and fails inside
     * Observable.create.
     */
    private lateinit var billingClient: BillingClient

    override fun buildObservable(): Observable<Int> = Observable.create<Int>(billingStarter())

    fun setBillingClient(billingClient: BillingClient) {
        this.billingClient = billingClient
    }

    private fun billingStarter(): (ObservableEmitter<Int>) -> Unit = {
        connectAndQuery(it)
    }

    private fun connectAndQuery(emitter: ObservableEmitter<Int>) {
        billingClient.startConnection(
                BillingResponseListener(emitter)
        )
    }

    private class BillingResponseListener(private val emitter: ObservableEmitter<Int>) : BillingClientStateListener {

        /**
         * The setup result is emitted but the stream does not complete, so it stays open until a
         * disconnect arrives.
         */
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            emitter.onNext(billingResult.responseCode)
        }

        // Emits -1 when the billing service disconnects, then completes
        override fun onBillingServiceDisconnected() {
            emitter.onNext(-1)
            emitter.onComplete()
        }
    }
}
