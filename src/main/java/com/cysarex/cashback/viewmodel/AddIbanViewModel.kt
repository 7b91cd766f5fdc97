/*
 * Drives an add-IBAN form. submitIban strips whitespace from the IBAN, checks all three fields and
 * puts any errors in State. Only a fully valid submission is kept as pending params, and it then
 * routes to a pincode or no-pincode step. saveIban must follow a valid submitIban: it sends the
 * pending params to the repository and maps loading, success and error results into State. On
 * success it clears the params, records an analytics event and emits IbanAdded.
 */
package com.cysarex.cashback.viewmodel

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.AddIbanParams
import com.cysarex.data.repository.IbanRepository
import app.pincode.PincodeService
import app.util.ErrorReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import validation.IbanValidator

class AddIbanViewModel(
    private val ibanRepository: IbanRepository,
    private val pincodeService: PincodeService,
    private val tracking: OnboardingTracker,
) : BkViewModel<AddIbanViewModel.State>() {

    private val initialState = State()

    enum class InputError {
        INVALID_IBAN_NAME,
        INVALID_IBAN,
        INVALID_IBAN_LABEL,
    }

    data class State(
        val isLoading: Boolean = false,
        val validationError: Boolean = false,
        val inputErrors: List<InputError> = listOf()
    )

    sealed class Effect : ConsumableEvent.Path {
        object IbanAdded : Effect()
        object PincodeRequired : Effect()
        object PincodeNotRequired : Effect()
    }

    /**
     * Set only by a valid submitIban and cleared only after a successful save. While it is null,
     * saveIban does nothing.
     */
    private var pendingParams: AddIbanParams? = null

    override fun createInitialState(): State = initialState

    fun trackFormDisplayed(displayed: Boolean) {
        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("iban_form_displayed", displayed)).track()
    }

    fun submitIban(iban: String, name: String, label: String) {
        // Validate
        val inputErrors = mutableListOf<InputError>()
        // Removes all whitespace before both validation and storage, so "DE12 3456" becomes
        // "DE123456".
        val cleanedIban = iban.filterNot { it.isWhitespace() }

        if (!IbanValidator.isValidIban(cleanedIban)) {
            inputErrors += InputError.INVALID_IBAN
        }

        if (!IbanValidator.isValidName(name)) {
            inputErrors += InputError.INVALID_IBAN_NAME
        }

        if (!IbanValidator.isValidLabel(label)) {
            inputErrors += InputError.INVALID_IBAN_LABEL
        }

        // Runs before the early return so that each submit replaces the earlier field errors, and
        // an empty list clears them. It also resets validationError left over from a failed save.
        updateState {
            copy(validationError = false, inputErrors = inputErrors)
        }

        if (inputErrors.isNotEmpty()) {
            return
        }

        pendingParams = AddIbanParams(
            iban = cleanedIban,
            ownerName = name,
            label = label,
        )

        // Saves nothing here: the pincode check only picks which step the screen moves to next.
        if (pincodeService.isPincodeSet()) {
            navigateTo(Effect.PincodeRequired)
        } else {
            navigateTo(Effect.PincodeNotRequired)
        }
    }

    fun saveIban() {
        // Calling this before a valid submitIban, or again after a successful save, is a no-op.
        val params = pendingParams ?: return
        ibanRepository.addIban(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    if (result.isSuccess()) {
                        // Runs before the state update, so IbanAdded is emitted while isLoading
                        // may still be true.
                        onIbanAdded()
                        updateState { copy(isLoading = false, validationError = false) }
                    } else if (result.isLoading()) {
                        updateState { copy(isLoading = true, validationError = false) }
                    } else if (result.isError()) {
                        updateState { copy(isLoading = false, validationError = true) }
                    }
                }, ErrorReporter::error)
                .track()
    }

    private fun onIbanAdded() {
        pendingParams = null
        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("iban_added", true)).track()
        navigateTo(Effect.IbanAdded)
    }
}
