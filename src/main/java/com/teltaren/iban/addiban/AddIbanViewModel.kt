/*
 * Backs the add-IBAN form with input checks, pincode gating and submission. validate checks the
 * whitespace-stripped IBAN, owner name and label and writes any input errors to the state. Only
 * when all three pass does it emit a navigation effect, chosen by whether a pincode is set. submit
 * sends the same stripped values to the repository off the main thread and maps each Resource
 * emission onto loading, validation-error or success state, and success is also tracked and
 * emitted as IbanAdded. fromSettings is used only in the form-displayed analytics event.
 */
package com.teltaren.iban.addiban

import io.reactivex.rxjava3.schedulers.Schedulers
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.AddIbanParams
import com.cysarex.data.repository.IbanRepository
import com.cysarex.utils.Resource
import app.util.ErrorReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.pincode.PincodeService
import validation.IbanValidator
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class AddIbanViewModel(
        private val fromSettings: Boolean,
        private val ibanRepository: IbanRepository,
        private val pincodeService: PincodeService,
        private val tracking: OnboardingTracker
) : BkViewModel<AddIbanViewModel.AddIbanState>() {

    enum class InputError {
        INVALID_IBAN_NAME,
        INVALID_IBAN,
        INVALID_IBAN_LABEL
    }

    sealed class AddIbanEffect : ConsumableEvent.Path {
        object ProceedToConfirm : AddIbanEffect()
        object PincodeSetupRequired : AddIbanEffect()
        object IbanAdded : AddIbanEffect()
    }

    data class AddIbanState(
            val isLoading: Boolean = false,
            val validationError: Boolean = false,
            val inputErrors: List<InputError> = emptyList()
    ) {
        override fun toString(): String {
            return "State(isLoading=$isLoading, validationError=$validationError, inputErrors=$inputErrors)"
        }
    }

    override fun createInitialState() = AddIbanState()

    init {
        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("iban_form_displayed", fromSettings))
    }

    private fun setInputErrors(inputErrors: List<InputError>, state: AddIbanState): AddIbanState {
        return state.copy(validationError = false, inputErrors = inputErrors)
    }

    private fun clearInputErrors(state: AddIbanState): AddIbanState {
        return state.copy(isLoading = false, validationError = false)
    }

    private fun showLoading(state: AddIbanState): AddIbanState {
        return state.copy(isLoading = true, validationError = false)
    }

    private fun showValidationError(state: AddIbanState): AddIbanState {
        return state.copy(isLoading = false, validationError = true)
    }

    private fun onIbanAdded() {
        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("iban_added", true))
        navigateTo(AddIbanEffect.IbanAdded)
    }

    /**
     * The three flags are checked independently, so a Resource that reported more than one would
     * apply each update in this order; success emits IbanAdded before the loading flag is reset.
     */
    private fun handleValidation(resource: Resource<*>) {
        if (resource.isSuccess) {
            onIbanAdded()
            updateState { clearInputErrors(this) }
        }
        if (resource.isLoading) {
            updateState { showLoading(this) }
        }
        if (resource.isError) {
            updateState { showValidationError(this) }
        }
    }

    fun validate(iban: String, ownerName: String, label: String) {

        val inputErrors: MutableList<InputError> = ArrayList()
        // Whitespace is removed so an IBAN typed in spaced groups is checked as one run of
        // characters; submit strips the same way, so both see identical input.
        val strippedIban = iban.filterNot { it.isWhitespace() }
        if (!IbanValidator.isValidIban(strippedIban))
            inputErrors.add(InputError.INVALID_IBAN)
        if (!IbanValidator.isValidOwnerName(ownerName))
            inputErrors.add(InputError.INVALID_IBAN_NAME)
        if (!IbanValidator.isValidLabel(label))
            inputErrors.add(InputError.INVALID_IBAN_LABEL)

        // The list is written even when it is empty, which removes errors left from an earlier
        // attempt; validationError is reset at the same time.
        updateState { setInputErrors(inputErrors, this) }

        if (inputErrors.isNotEmpty()) {
            return
        }
        // Only valid input gets here: the form goes to confirmation if a pincode already exists,
        // and otherwise asks for pincode setup first.
        if (!pincodeService.isPincodeSet()) {
            navigateTo(AddIbanEffect.PincodeSetupRequired)
        } else {
            navigateTo(AddIbanEffect.ProceedToConfirm)
        }
    }

    fun submit(iban: String, ownerName: String, label: String) {
        val strippedIban = iban.filterNot { it.isWhitespace() }
         // Work is subscribed on the io scheduler and results are observed on the main thread;
         // stream errors go to ErrorReporter and leave the state unchanged.
         ibanRepository.addIban(AddIbanParams(strippedIban, ownerName, label))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(::handleValidation, ErrorReporter::error)
                .track()
    }
}
