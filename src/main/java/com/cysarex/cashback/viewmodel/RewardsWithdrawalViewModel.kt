/*
 * Runs a cashback withdrawal screen. It loads profile names and IBANs into State, checks and saves
 * a submitted first and last name, refreshes boosted merchants, and then builds a
 * CashbackWithdrawal from the rewards passed to setRewards and the main IBAN in state. Shared
 * screen data lives in State, changed through updateState and read through getMutableState, while
 * rewards, fullName and retryAction are plain fields. If setRewards was never called or no main
 * IBAN is in state, the name flow ends without navigating. Each failure sets hasError and stores a
 * closure that runRetryAction replays.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.viewModelScope
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.cashback.local.CashbackWithdrawal
import com.cysarex.data.cashback.local.Rewards
import com.cysarex.data.entity.Iban
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.IbanRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.mapToResults
import app.util.ErrorReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import validation.NameValidator
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

internal class RewardsWithdrawalViewModel(
  private val cashbackRepository: CashbackRepository2,
  private val userPropertiesRepository: UserPropertiesRepository,
  private val ibanRepository: IbanRepository,
  private val tracking: OnboardingTracker,
) : BkViewModel<RewardsWithdrawalViewModel.State>() {

  /**
   * Makes sure the displayed-balance event is tracked only on the first setRewards call.
   */
  private var balanceSent = false
  /**
   * Filled only by setRewards and kept apart from State.rewards, which observeValidatedRewards
   * writes; performWithdrawal reads this field.
   */
  private var rewards: Rewards? = null
  private var fullName: String? = null
  /**
   * Holds the most recent failed operation; a later failure overwrites it and a success does not
   * clear it.
   */
  private var retryAction: (() -> Unit)? = null
  private var withdrawalPending: Boolean = false
  private val initialState = State()

  override fun createInitialState() = initialState

  data class State(
    val autoCompleteFirstName: String? = null,
    val autoCompleteLastName: String? = null,
    val hasError: Boolean = false,
    val isLoading: Boolean = false,
    val mainIban: Iban? = null,
    val ibans: List<Iban>? = null,
    val rewards: Rewards? = null,
    val inputErrors: List<InputError> = emptyList(),
  )

  sealed class UiEvent : ConsumableEvent.Path {
    object Retry : UiEvent()
    object Cancelled : UiEvent()
    data class AddNewIban(val hasIban: Boolean) : UiEvent()
    data class CashOutDone(val cashbackWithdrawal: CashbackWithdrawal) : UiEvent()
  }

  enum class InputError {
    INVALID_FIRSTNAME, INVALID_LASTNAME
  }

  private fun withInputErrors(inputErrors: List<InputError>, state: State) = state.copy(inputErrors = inputErrors)

  /**
   * Trims both names and checks each one. The error list is always published, so an empty list
   * clears errors shown from an earlier attempt.
   */
  fun submitName(firstName: String, lastName: String) {
    val trimmedFirstName = firstName.trim()
    val trimmedLastName = lastName.trim()
    val errors = mutableListOf<InputError>()
    if (!NameValidator.isValid(trimmedFirstName)) {
      errors += InputError.INVALID_FIRSTNAME
    }
    if (!NameValidator.isValid(trimmedLastName)) {
      errors += InputError.INVALID_LASTNAME
    }

    updateState { withInputErrors(errors, this) }

    if (errors.isNotEmpty()) {
      return
    }

    // Joined with a single space, so " Ana " and "Lopez " give "Ana Lopez".
    fullName = "$trimmedFirstName $trimmedLastName"

    viewModelScope.launch {
      userPropertiesRepository
        .updateName(trimmedFirstName, trimmedLastName)
        .collect { result ->
          updateState { copy(hasError = result.isFailure) }
          if (result.isSuccess) {
            observeRewards()
          } else if (result.isFailure) {
            // Captures the untrimmed arguments; a retry trims them again and gets the same result.
            retryAction = { submitName(firstName, lastName) }
          }
        }
    }
  }

  /**
   * Each success emission calls performWithdrawal, so a flow that emits success more than once can
   * navigate more than once.
   */
  private fun observeRewards() {
    viewModelScope.launch {
      updateState { copy(isLoading = true) }

      cashbackRepository.fetchBoostedMerchants()
        .collect { result ->
          if (result.isSuccess) {
            performWithdrawal()
            updateState { copy(isLoading = false, hasError = false) }
          } else if (result.isFailure) {
            retryAction = { observeRewards() }
            updateState { copy(isLoading = false, hasError = true) }
          }
        }
    }
  }

  /**
   * Starts two loads side by side, the profile names through a coroutine and the IBANs through Rx.
   * Both write isLoading, so the load that finishes last decides the flag.
   */
  fun loadIbans(loadNames: Boolean = true) {
    // Skips the reload when IBANs are already there and the last load did not fail
    val isAlreadyLoaded = !loadNames && getIbans() != null
    // Reloads unless hasError is exactly false, so a null state also triggers a load.
    if (isAlreadyLoaded && getMutableState().value?.hasError == false) {
      return
    }

    viewModelScope.launch {
      updateState { copy(isLoading = true) }

      userPropertiesRepository
        .generalProfile
        .collect { result ->
          result
            .onSuccess { userProperties ->
              updateState {
                copy(
                  hasError = false,
                  autoCompleteFirstName = userProperties.firstName,
                  autoCompleteLastName = userProperties.lastName,
                  isLoading = false
                )
              }
            }
            .onFailure {
              retryAction = { loadIbans() }
              updateState { copy(isLoading = false, hasError = true) }
            }
        }
    }

    // The subscription is registered through track(); errors thrown outside the result go to
    // ErrorReporter.
    ibanRepository.getIbans()
      .mapToResults()
      .asObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({ result ->
        when {
          result.isSuccess -> {
            val ibans = result.data
            // Picks the IBAN flagged main, else the first one. An empty list gives a null
            // mainIban, and performWithdrawal then does nothing.
            val mainIban = ibans.find { it.main } ?: ibans.firstOrNull()
            updateState { copy(isLoading = false, mainIban = mainIban, ibans = result.data) }
          }
          // A loading result only raises the flag and keeps the data already shown.
          result.isLoading -> {
            updateState { copy(isLoading = true) }
          }
          result.isError -> {
            retryAction = { loadIbans() }
            updateState { copy(isLoading = false, hasError = true) }
          }
        }
      }, ErrorReporter::error)
      .track()
  }

  /**
   * Saves the chosen IBAN and ignores every emitted result.
   */
  private fun setMainIban(iban: Iban) {
    viewModelScope.launch {
      ibanRepository.updateIbanWithResult(iban).collect()
    }
  }

  private fun performWithdrawal() {
    // Tracked with 0.0 when rewards is unset, and even when no navigation follows.
    tracking.trackFireAndForget(AnalyticsEvent.CashbackWithdrawalValidated(rewards?.validated?.value ?: 0.0))
    rewards?.let { currentRewards ->
      val iban = getMutableState().value?.mainIban
      iban?.let {
        setMainIban(it)

        val cashbackWithdrawal = CashbackWithdrawal(
          rewards = currentRewards,
          userFullName = fullName ?: "",
          iban = it,
        )

        navigateTo(UiEvent.CashOutDone(cashbackWithdrawal))
      }
    }
  }

  fun getIbans() = getMutableState().value?.ibans
  /**
   * Passes true only when an IBAN list is loaded and holds at least one entry.
   */
  fun requestAddIban() = navigateTo(UiEvent.AddNewIban(getIbans()?.isNotEmpty() == true))
  fun requestRetry() = navigateTo(UiEvent.Retry)

  /**
   * Writes State.rewards, which becomes null on a failed fetch.
   */
  fun observeValidatedRewards() {
    withdrawalPending = false

    viewModelScope.launch {
      cashbackRepository
        .fetchRewards()
        .collect { result ->
          updateState {
            copy(
              hasError = result.isFailure,
              rewards = result.getOrNull()
            )
          }
        }
    }
  }

  fun startWithdrawal(withdrawal: CashbackWithdrawal) {
    withdrawalPending = true

    // Navigates with a CashbackViewModel path rather than a UiEvent.
    navigateTo(CashbackViewModel.Path.CashOutCongrats(withdrawal))
  }

  fun setRewards(rewards: Rewards) {
    this.rewards = rewards

    if (!balanceSent) {
      tracking.trackAndObserve(AnalyticsEvent.CashbackWithdrawalDisplayed(rewards.validated.value)).track()
      balanceSent = true
    }
  }

  /**
   * Does nothing until some operation has failed.
   */
  fun runRetryAction() {
    retryAction?.invoke()
  }

  fun cancelWithdrawal() {
    tracking.trackFireAndForget(AnalyticsEvent.HelpBtnClicked("cashback withdrawal"))
    navigateTo(UiEvent.Cancelled)
  }
}
