package repository

import api.CashbackApi
import api.response.Response
import app.util.ErrorReporter
import com.cyrotia.network.dto.cashback.CashbackMerchantJson
import com.cyrotia.network.dto.cashback.CashbackRewardsJson
import kotlinx.coroutines.flow.FlowCollector

class CashbackRepository(private val service: CashbackApi) {

    /**
     * Emits whatever Result the service returns, so API-level failures pass through as values;
     * only thrown exceptions reach the error handler.
     */
    private suspend fun FlowCollector<Result<Response<CashbackMerchantJson>>>.merchantFlow() {
        emit(service.getMerchants())
    }

    /**
     * Reports the thrown cause, then turns it into a failure value so collectors see one failed
     * emission instead of an exception.
     */
    private suspend fun FlowCollector<Result<Response<CashbackMerchantJson>>>.merchantErrorHandler(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }

    private suspend fun FlowCollector<Result<Response<CashbackRewardsJson>>>.rewardsFlow() {
        emit(service.getRewards())
    }

    private suspend fun FlowCollector<Result<Response<CashbackRewardsJson>>>.rewardsErrorHandler(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }
}
