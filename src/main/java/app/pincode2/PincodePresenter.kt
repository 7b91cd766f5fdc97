package app.pincode2

import com.cysarex.ui.preferencepincode.PreferencePincodeActivity
import cw.a_2
import cw.d_2
import iv.b_2
import app.pincode.PincodeService
import app.util.ErrorReporter

class PincodePresenter(pincodeService: PincodeService) {

    private val actions: d_2<PincodeAction> = a_2.x0()
    private var view: PreferencePincodeActivity? = null
    private var disposable: b_2? = null

    init {

        // Subscribed once for the presenter's lifetime; its subscription is not stored, so detach
        // does not end it.
        pincodeService.pincodeStateStream
            .i0({ handleEnabled(it) }, { handleEnabledError(it) })
    }

    private fun handleEnabled(enabled: Boolean) {
        // An enabled pincode offers deletion, a disabled one offers creation.
        actions.d(if (enabled) PincodeAction.DELETE else PincodeAction.CREATE)
    }

    private fun handleEnabledError(throwable: Throwable) {
        ErrorReporter.onError(throwable)
    }

    fun attach(view: PreferencePincodeActivity) {

        this.view = view
        // Disposes any previous subscription first, so calling attach twice leaves one view
        // receiving actions.
        disposable?.b()
        disposable = actions
            .i0(
                { view.applyViewModel(it) },
                { handleViewError(it) }
            )
    }

    private fun handleViewError(throwable: Throwable) {
        ErrorReporter.onError(throwable)
    }

    fun detach() {

        // The disposable is not cleared, so a later attach disposes it again before subscribing.
        disposable?.b()
        view = null
    }
}
