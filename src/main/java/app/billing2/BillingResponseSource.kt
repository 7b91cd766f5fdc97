package app.billing2

import app.ui.base.BaseUseCase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import ev.p_2
import ev.q_2
import scheduler.SchedulerProvider
import billing.c_2

class BillingResponseSource(schedulerProvider: SchedulerProvider) : BaseUseCase<Int>(schedulerProvider.io(), schedulerProvider.ui()) {

    /**
     * Must be set before the source is subscribed; otherwise startConnection reads an
     * uninitialized lateinit and throws.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Every subscription opens a new billing connection through billingStarter.
     */
    override fun createSource() = p_2.m<Int>(billingStarter())

    fun setBillingClient(billingClient: BillingClient) {
        this.billingClient = billingClient
    }

    private fun billingStarter(): (q_2<Int>) -> Unit = {
        connectAndQuery(it)
    }

    private fun connectAndQuery(emitter: q_2<Int>) {
        billingClient.startConnection(
                BillingResponseListener(emitter)
        )
    }

    private class BillingResponseListener(private val emitter: q_2<Int>) : c_2 {

        /**
         * Forwards the setup result's response code unchanged; the stream stays open until a
         * disconnect.
         */
        override fun a(billingResult: BillingResult) {
            emitter.d(billingResult.responseCode)
        }

        // Emits -1 when the billing service disconnects, then completes
        override fun b() {
            emitter.d(-1)
            emitter.onComplete()
        }
    }
}
