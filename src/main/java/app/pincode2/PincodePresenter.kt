/*
 * Turns the pincode service's enabled-state stream into the action a preferences screen should
 * offer: delete when a pincode is enabled, create otherwise. The service subscription starts at
 * construction and feeds a subject that replays its latest value. Attach subscribes a view to that
 * subject and detach ends the subscription, so a view that reattaches still gets the current
 * action.
 */
package app.pincode2

import com.cysarex.ui.preferencepincode.PreferencePincodeActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import app.pincode.PincodeService
import app.util.ErrorReporter

class PincodePresenter(pincodeService: PincodeService) {

    private val actions: Subject<PincodeAction> = BehaviorSubject.create()
    private var view: PreferencePincodeActivity? = null
    private var disposable: Disposable? = null

    init {

        pincodeService.getPincodeStateStream()
            .subscribe({ handleEnabled(it) }, { handleEnabledError(it) })
    }

    private fun handleEnabled(enabled: Boolean) {
        actions.onNext(if (enabled) PincodeAction.DELETE else PincodeAction.CREATE)
    }

    private fun handleEnabledError(throwable: Throwable) {
        ErrorReporter.onError(throwable)
    }

    fun attach(view: PreferencePincodeActivity) {

        this.view = view
        // Drops any earlier view subscription, so a second attach replaces the first view rather
        // than feeding both.
        disposable?.dispose()
        disposable = actions
            .subscribe(
                { view.applyViewModel(it) },
                { handleViewError(it) }
            )
    }

    private fun handleViewError(throwable: Throwable) {
        ErrorReporter.onError(throwable)
    }

    fun detach() {

        disposable?.dispose()
        view = null
    }
}
