/*
 * Supplies the products of one type from the billing repository as a Single, with io and ui
 * schedulers handed to the base use case.
 */
package app.premium

import app.ui.base.BaseSingleUseCase
import com.cysarex.data.repository.BillingRepository
import com.cysarex.data.repository.Product
import io.reactivex.rxjava3.core.Single
import app.scheduler.SchedulerProvider

class GetProductInteractor(
        schedulerProvider: SchedulerProvider,
        private val premiumRepository: BillingRepository): BaseSingleUseCase<List<Product?>>(
        schedulerProvider.io(),
        schedulerProvider.ui()) {

    // Must be set through setType before the use case runs
    private lateinit var type: String

    override fun buildSingle(): Single<List<Product?>> {
        // Single.just takes an already computed list, so the repository is queried when
        // buildSingle runs, not when the Single is subscribed.
        return Single.just(premiumRepository.getProductsByType(type))
    }

    fun setType(type: String)
    {
        this.type = type;
    }
}
