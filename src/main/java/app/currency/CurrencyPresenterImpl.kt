/*
 * Connects the currency screen to its data: attachView loads the list on the io scheduler and
 * shows it on the main thread, and updateDefaultCurrency saves a new default through
 * UserRepository while reporting progress to the view. Both streams are held as disposables, which
 * detach cancels before dropping the view, so each attachView should be paired with a detach.
 * Errors from either stream go only to ErrorReporter and leave the view unchanged.
 */
package app.currency

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.billing.CurrencySettings
import app.user.UserRepository
import app.util.ErrorReporter
import com.cysarex.utils.Resource2
class CurrencyPresenterImpl(
        private val currencyListUseCase: CurrencyListUseCase,
        private val userRepository: UserRepository,
        private val currencyHelper: CurrencySettings
) : CurrencyPresenter {

    private var listSubscription: Disposable? = null
    private var defaultCurrencySubscription: Disposable? = null

    private var view: CurrencyView? = null

    private fun onCurrencyListLoaded(currencies: CurrencyList) {
        view?.showCurrencies(currencies)
    }

    /**
     * Handles each emitted state. The local setting is written only when a result reports success,
     * so other results leave CurrencySettings untouched.
     */
    private fun onDefaultCurrencyResult(defaultCurrencyCode: String, result: Resource2<*>) {
        // Any state that is not loading hides the spinner.
        if (result.isLoading()) {
            view?.showLoading()
        } else {
            view?.hideLoading()
        }

        if (result.isSuccess()) {
            view?.onDefaultCurrencySaved()
            currencyHelper.setDefaultCurrencyCode(defaultCurrencyCode)
        }

        if (result.isComplete()) {
            view?.onComplete()
        }
    }

    override fun attachView(view: CurrencyView) {
        this.view = view

        listSubscription = currencyListUseCase
                .fetchCurrencyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onCurrencyListLoaded(it) },
                        ErrorReporter::error
                )
    }

    override fun detach() {
        listSubscription?.dispose()
        defaultCurrencySubscription?.dispose()
        view = null
    }

    override fun updateDefaultCurrency(defaultCurrencyCode: String) {
        // Cancelling the previous save means only the latest chosen code reports back, so a late
        // success for an older choice cannot overwrite the newer default in CurrencySettings.
        defaultCurrencySubscription?.dispose()
        defaultCurrencySubscription = userRepository.updateDefaultCurrency(defaultCurrencyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onDefaultCurrencyResult(defaultCurrencyCode, it) },
                        ErrorReporter::error
                )
    }

}
