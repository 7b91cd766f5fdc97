package app.premium

import app.ui.base.BaseSingleUseCase
import com.cysarex.data.repository.BillingRepository
import com.cysarex.data.repository.Product
import reactive.ApiCall
import scheduler.SchedulerProvider2

class GetProductInteractor(
        schedulerProvider: SchedulerProvider2,
        private val premiumRepository: BillingRepository): BaseSingleUseCase<List<Product?>>(
        schedulerProvider.io(),
        schedulerProvider.ui()) {

    // Must be set through setType before the use case runs
    private lateinit var type: String

    /**
     * Throws UninitializedPropertyAccessException unless setType ran first. The repository is
     * queried while building, before ApiCall.just receives the list.
     */
    override fun buildSingle(): ApiCall<List<Product?>> {
        return ApiCall.just(premiumRepository.getProductsByType(type))
    }

    fun setType(type: String)
    {
        this.type = type;
    }
}
