package pincode

import android.app.Activity
import app.util.ErrorReporter
import java.util.concurrent.TimeUnit

/**
 * Drives the pin entry screen: digit and backspace keys, biometry results and validation state all
 * merge into one view model stream.
 */
class PincodePresenter(
    pincodeDigitSpec: PincodeLength,
    private val biometric: BiometryController,
    private val pincodeValidation: PincodeValidation,
    private val pincodeBackSpec: BackspaceSpec
) : PresenterContract {

    companion object {
        const val MAX_LENGTH = 8
    }

    private var view: PincodeView? = null
    private var viewSubscription: iv.b_2? = null
    private var viewModel = PincodeViewModel(pincodeDigitSpec)
    /**
     * Single source of truth for the current view model; every state change is pushed here and
     * replayed to the attached view.
     */
    private val stateSubject = cw.a_2.x0<PincodeViewModel>()

    override fun attach(view: PincodeView) {
        this.view = view
        // Disposes any earlier view subscription so a repeated attach never leaves two views
        // listening.
        viewSubscription?.b()
        viewSubscription = stateSubject.h0 {
            view.update(it)
        }
        biometric.start()
    }

    override fun detach() {
        biometric.cancel()
        viewSubscription?.b()
        view = null
    }

    init {
        // Keeps the cached view model in step with every emitted state, so key handlers build on
        // the latest one.
        stateSubject.h0 { viewModel = it }

        // Submits only a full pincode while validation is not idle; the 150 ms delay lets the last
        // digit render first.
        stateSubject.E { it.isSubmittable && it.validationState != ValidationStateIdle }
            .p(150, TimeUnit.MILLISECONDS)
            .Y(hv.a_2.c())
            .h0 { pincodeValidation.submit(it.pincode) }

        biometric.state.V { viewModel.withBiometryState(it) }
            .h0 {
                // An idle biometry result resets validation before the new state is published.
                if (it.biometryState.result == BiometryResultIdle) {
                    pincodeValidation.reset()
                }
                stateSubject.d(it)
            }

        pincodeValidation.state.V { viewModel.withValidationState(it) }
            .h0 { stateSubject.d(it) }

        // Idle validation means the flow finished, so the screen closes with an OK result after a
        // short delay.
        pincodeValidation.state.E { it == ValidationStateIdle }
            .p(150, TimeUnit.MILLISECONDS)
            .Y(hv.a_2.c())
            .h0 {
                view?.close(Activity.RESULT_OK)
            }
    }

    override fun onKey(key: KeyAction) {
        when {
            key is DigitKey -> handleDigit(key)
            key == PincodeKey.KEY_BACKSPACE -> handleBackspace()
            key == PincodeKey.KEY_ENABLE_BIOMETRY -> biometric.start()
            else -> ErrorReporter.report(IllegalArgumentException("unknown key: $key"))
        }
    }

    override fun onBack() {
        when (pincodeBackSpec) {
            is KeyState -> view?.close(0)
            is MutableKeyState -> view?.dismiss()
        }
    }

    private fun handleDigit(key: DigitKey) {
        // Ignores further digits once every position is filled.
        if (viewModel.isComplete) {
            return
        }
        stateSubject.d(viewModel.enterDigit(key.digit))
    }

    private fun handleBackspace() {
        val cur = stateSubject.y0()
        // Backspace on an empty pincode acts like the back button instead of deleting.
        if (cur != null && cur.isEmpty) {
            onBack()
            return
        }
        stateSubject.d(viewModel.deleteLastDigit())
    }

    override fun clear() {
        // Only clears the biometry lock flag; entered digits stay as they are.
        val biometryState = viewModel.biometryState.copy(isLocked = false)
        stateSubject.d(viewModel.copy(biometryState = biometryState))
    }
}
