/*
 * Drives a screen listing IBANs with their accounts. It loads them from a flow exposed by
 * IbanAccountProvider, sets a main IBAN or deletes one through IbanRepository, and sends
 * navigation actions for adding a new IBAN. Setting main and deleting both reduce the repository's
 * Resource2 result into loading and validation-error flags, and on success they reload the list
 * and record an analytics event. The ibans list kept in State drives both first-display tracking
 * and notifyHasIbans.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Iban
import com.cysarex.data.entity.IbanWithAccount
import com.cysarex.data.repository.IbanRepository
import com.cysarex.utils.ErrorMappingUtils
import com.cysarex.utils.Resource2
import dashboard.IbanAccountProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.pincode.PincodeService
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.util.ErrorReporter

class UpdateIBANsViewModel(
    private val ibanUseCase: IbanAccountProvider,
    private val ibanRepository: IbanRepository,
    private val pincodeService: PincodeService,
    private val tracking: OnboardingTracker
) : BkViewModel<UpdateIBANsViewModel.State>() {

    private val initialState = State()

    /**
     * Set true after the first successful emission and never reset, so that emission is the only
     * one that sends "iban_settings_displayed" while a list is stored.
     */
    private var ibansLoaded = false

    /**
     * Null when the state value is null or when ibans holds a failed Result.
     */
    private val ibans: List<IbanWithAccount>?
        get() = getMutableState().value?.ibans?.getOrNull()

    override fun createInitialState(): State = initialState

    sealed class ViewAction : ConsumableEvent.Path {
        data class AddNewIban(val hasIban: Boolean) : ViewAction()
        object PincodeVerified : ViewAction()
        object PincodeRequired : ViewAction()
    }

    data class State(
        val isLoading: Boolean = false,
        val mainIban: IbanWithAccount? = null,
        val ibans: Result<List<IbanWithAccount>> = Result.success(emptyList()),
        val validationError: Boolean = false
    )

    fun setMainIban(iban: IbanWithAccount) {
        val ib = iban.toIban()
        /**
         * Work subscribes on the io scheduler and the result is observed on the main thread, so
         * state updates run on main. Stream errors go to ErrorReporter and leave the state
         * unchanged.
         */
        ibanRepository.updateIban(ib)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { res ->
                    handleMainIbanResult(res)
                },
                ErrorReporter::error
            )
            .track()
    }


    private fun reduceDeleteResult(res: Resource2<Unit>, state: State): State {
        return state.copy(
            isLoading = res.isLoading,
            validationError = res.hasValidationError,
        )
    }

    fun deleteIban(iban: Iban) {
        ibanRepository.deleteIban(iban)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { r ->
                    updateState { reduceDeleteResult(r, this) }
                    // Success reloads the list so the removed entry disappears, then tracks the
                    // deletion.
                    if (r.isSuccess) {
                        loadIbans()
                        trackIbanDeleted()
                    }
                },
                ErrorReporter::error
            )
            .track()
    }

    private fun handleMainIbanResult(res: Resource2<Unit>) {
        updateState { reduceIbanResult(res, this) }
        if (res.isSuccess) {
            loadIbans()
            trackMainIbanSet()
        }
    }

    private fun reduceIbanResult(res: Resource2<Unit>, state: State): State {
        return state.copy(
            isLoading = res.isLoading,
            validationError = res.hasValidationError,
        )
    }

    fun onAddIbanClick() {
        // A user without a pincode is sent to set one first, otherwise straight on as verified.
        if (!pincodeService.isPincodeSet()) {
            navigateTo(ViewAction.PincodeRequired)
        } else {
            navigateTo(ViewAction.PincodeVerified)
        }
    }

    fun loadIbans() {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            // Every emission clears isLoading. A success stores the list and the chosen main IBAN.
            // A failure stores the failed Result, so the ibans getter then returns null.
            ibanUseCase.observeIbansWithAccounts().collect { result ->
                updateState { copy(isLoading = false) }
                if (result.isSuccess) {
                    val newResult = result.getOrThrow()
                    // No list stored yet, so this is the first load of the screen
                    if (!ibansLoaded || ibans == null) {
                        trackIbanSettingsDisplayed(newResult.isNotEmpty())
                    }
                    ibansLoaded = true
                    // The entry flagged main wins, otherwise the first one. Example: [A, B(main)]
                    // gives B, [A, B] with no flag gives A, and an empty list gives null.
                    val main = newResult.firstOrNull { it.main } ?: newResult.firstOrNull()
                    updateState { copy(mainIban = main, ibans = result) }
                    if (newResult.isEmpty())
                        // The list was just stored as empty, so this always sends
                        // AddNewIban(false).
                        notifyHasIbans()
                }
                // A Result is either success or failure, so this branch only runs for failures.
                if (result.exceptionOrNull() != null) {
                    updateState { copy(ibans = result) }
                }
            }
        }
    }

    private fun trackIbanSettingsDisplayed(hasIban: Boolean) {
        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("iban_settings_displayed", hasIban))
    }

    private fun trackIbanDeleted() {
        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("iban_deleted", true)).track()
    }

    private fun trackMainIbanSet() {
        tracking.trackAndObserve(AnalyticsEvent.ActionTracked("main_iban_set"))
    }

    fun notifyHasIbans() {
        val result =
            if (ibans?.isNotEmpty() == true)
                true
            else false
        navigateTo(ViewAction.AddNewIban(result))
    }

    private val Resource2<Unit>.hasValidationError: Boolean
        get() = error?.error == ErrorMappingUtils.Code.API_VALIDATION_ERROR
}
