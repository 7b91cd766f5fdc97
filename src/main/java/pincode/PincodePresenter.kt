/*
 * Drives the pin entry screen. Key presses, biometry states and validation states each build a new
 * PincodeViewModel and push it into stateSubject, which keeps it as the current model and renders
 * it on any attached view. A submittable model goes to the validator after a delay, and an idle
 * validation state closes the view with RESULT_OK. Between detach and the next attach, models are
 * still built but not shown.
 */
package pincode

import android.app.Activity
import app.util.ErrorReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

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
    private var viewSubscription: Disposable? = null
    /**
     * Latest model, set by the first subscriber of stateSubject; the key handlers and the mappings
     * in init build on it.
     */
    private var viewModel = PincodeViewModel(pincodeDigitSpec)
    private val stateSubject = BehaviorSubject.create<PincodeViewModel>()

    override fun attach(view: PincodeView) {
        this.view = view
        // Dropping an earlier subscription stops a second attach from rendering twice; the
        // BehaviorSubject replays the latest model at once.
        viewSubscription?.dispose()
        viewSubscription = stateSubject.subscribe {
            view.update(it)
        }
        biometric.start()
    }

    override fun detach() {
        biometric.cancel()
        viewSubscription?.dispose()
        view = null
    }

    init {
        // Subscribed first so viewModel already holds each model before the later subscribers and
        // the view receive it.
        stateSubject.subscribe { viewModel = it }

        // Only models that are ready and not already idle are submitted, 150 ms later and on the
        // main thread.
        stateSubject.filter { it.isSubmittable && it.validationState != ValidationStateIdle }
            .delay(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pincodeValidation.submit(it.pincode) }

        biometric.state.map { viewModel.withBiometryState(it) }
            .subscribe {
                // An idle biometry result resets the validator before the model carrying it is
                // emitted.
                if (it.biometryState.result == BiometryResultIdle) {
                    pincodeValidation.reset()
                }
                stateSubject.onNext(it)
            }

        pincodeValidation.state.map { viewModel.withValidationState(it) }
            .subscribe { stateSubject.onNext(it) }

        // Idle from the validator ends the flow; the view closes 150 ms later if still attached.
        pincodeValidation.state.filter { it == ValidationStateIdle }
            .delay(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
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
        // Extra digits are ignored once every slot is filled.
        if (viewModel.isComplete) {
            return
        }
        stateSubject.onNext(viewModel.enterDigit(key.digit))
    }

    private fun handleBackspace() {
        val cur = stateSubject.value
        // Backspace on an empty entry acts like the back button.
        if (cur != null && cur.isEmpty) {
            onBack()
            return
        }
        stateSubject.onNext(viewModel.deleteLastDigit())
    }

    override fun clear() {
        // Only lifts the biometric lock; entered digits and validation state stay as they are.
        val biometryState = viewModel.biometryState.copy(isLocked = false)
        stateSubject.onNext(viewModel.copy(biometryState = biometryState))
    }
}
