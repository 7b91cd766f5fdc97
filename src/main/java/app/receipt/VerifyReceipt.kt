/*
 * Verifies a purchase receipt by passing the stored udid, signed data and signature to the billing
 * repository, and passes the io and ui schedulers to BaseUseCase. The three setters must be called
 * before buildObservable.
 */
package app.receipt

import com.cysarex.data.repository.BillingRepository
import com.cysarex.utils.Resource2
import com.cysarex.data.repository.VerifyReceiptResponseJson
import app.scheduler.SchedulerProvider
import app.ui.base.BaseUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

class VerifyReceipt(
    schedulerProvider: SchedulerProvider,
    private val premiumRepository: BillingRepository
) : BaseUseCase<Resource2<VerifyReceiptResponseJson>>(
        schedulerProvider.io(),
        schedulerProvider.ui()
    ) {

    /**
     * Reading any of these lateinit fields before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var signedData: String
    private lateinit var signature: String
    private lateinit var udid: String

    companion object {}

    // Error responses are turned into failures so that retry() sends the request again.
    override fun buildObservable(): Observable<Resource2<VerifyReceiptResponseJson>> =
        premiumRepository.verifyReceipt(
            udid,
            signedData,
            signature
        )
            .flatMap { checkResponse(it) }
            .retry(3)

    /**
     * An error Resource2 becomes an Observable error carrying its errorCode. retry(3) then
     * subscribes again up to three times, so at most four attempts are made before the error
     * reaches the subscriber.
     */
    private fun checkResponse(it: Resource2<VerifyReceiptResponseJson>): ObservableSource<Resource2<VerifyReceiptResponseJson>> =
        if (it.isError()) {
            Observable.error(Throwable("Ledgerly error code : ${it.errorCode()}"))
        } else {
            Observable.just(it)
        }

    fun setSignature(signature: String) {
        this.signature = signature
    }

    fun setSignedData(data: String) {
        this.signedData = data
    }

    fun setUdid(uuid: String) {
        udid = uuid
    }
}
