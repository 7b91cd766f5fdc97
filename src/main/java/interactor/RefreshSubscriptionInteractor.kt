package interactor

import app.prefs.premium.PremiumStatus
import com.cysarex.data.repository.BillingRepository
import com.cysarex.ui.subscription.SubscriptionViewModel.PlanTier
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Asks the backend to re-check the store subscription, reloads the user, and tells which plan tier
 * the user has now compared with before the refresh.
 */
class RefreshSubscriptionInteractor(
    private val billingRepository: BillingRepository,
    private val premiumStatus: PremiumStatus
) {

    private var disposable: Disposable? = null

    /**
     * Calls back on the main thread, once: [onUpdateSuccess] with FREE when no paid plan is
     * active, SUCCESS when the plan changed, NO_UPDATE when it stayed the same; [onUpdateFailed]
     * when the refresh failed. A new call replaces a refresh still running.
     */
    fun refresh(onUpdateSuccess: (PlanTier) -> Unit, onUpdateFailed: (Throwable) -> Unit) {
        val previousPlan = premiumStatus.planName
        disposable?.dispose()
        disposable = billingRepository.fetchSubscriptionStatus()
            .filter { it.isFinished }
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resource ->
                if (resource.isError) {
                    onUpdateFailed(IllegalStateException("Subscription refresh failed: ${resource.error}"))
                } else {
                    onUpdateSuccess(tierAfter(previousPlan))
                }
            }, onUpdateFailed)
    }

    private fun tierAfter(previousPlan: String): PlanTier = when {
        !premiumStatus.isPremium -> PlanTier.FREE
        premiumStatus.planName != previousPlan -> PlanTier.SUCCESS
        else -> PlanTier.NO_UPDATE
    }
}
