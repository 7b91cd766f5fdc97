/*
 * Runs the app-to-app fallback for one item. It tracks the display on creation, then listens to
 * that item's status stream. It emits a single CloseFallback either on the first status that asks
 * for a different SCA or is finished, or when the user closes the screen.
 */
package com.cysarex.ui.addingbankaccount

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.events2.ItemStatusStore
import app.util.ErrorReporter
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.OtpType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AppToAppFluidFallbackViewModel(
  private val bankName: String,
  private val itemId: Long,
  private val refreshStatusId: String,
  private val outOfFunnel: Boolean,
  private val tracking: OnboardingTracker,
  itemStatusService: ItemStatusStore,
) : BkViewModel<AppToAppFluidFallbackViewModel.State>() {
  /**
   * Start time for the duration, in seconds, that onStatusUpdate reports.
   */
  private val startMillis: Long = BkDateTime.now().millis

  init {
    tracking.trackAndObserve(
        AnalyticsEvent.ItemScaFallbackDisplayed(OtpType.APP_TO_APP_FLUIDE, bankName, itemId))
    // Statuses of this item that ask for a new SCA or are finished close the fallback
    addDisposable(
        itemStatusService.statusSubject()
            .filter { it.itemId == itemId }
            .filter { it.requireSCA() && it.id != refreshStatusId || it.isFinished() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onStatusUpdate(it) }, { ErrorReporter.error(it) }))

    updateState { withBankName(bankName) }
  }

  override fun createInitialState(): State = State()
  /**
   * This stops later matching statuses from emitting a second close. closeFallback neither checks
   * nor sets it.
   */
  private var hasSubmitted = false

  private fun onStatusUpdate(status: ItemStatusJson) {
    if (hasSubmitted) return
    if (status.requireSCA()) {
      // Integer division truncates, e.g. 12500 ms gives 12.
      val duration = (BkDateTime.now().millis - startMillis) / 1000
      tracking.trackAndObserve(
          AnalyticsEvent.ItemScaFallbackFinished(OtpType.APP_TO_APP_FLUIDE, bankName, itemId, duration))
    }

    // A finished status that needs no SCA closes the screen without a finished event.
    navigateTo(Event.CloseFallback(refreshStatusId, bankName, outOfFunnel))
    hasSubmitted = true
  }

  fun closeFallback() {
    tracking.trackAndObserve(
        AnalyticsEvent.ItemScaFallbackClosed(OtpType.APP_TO_APP_FLUIDE, bankName, itemId))
    navigateTo(Event.CloseFallback(refreshStatusId, bankName, outOfFunnel))
  }

  sealed class Event : ConsumableEvent.Path {
    data class CloseFallback(
      val refreshStatusId: String,
      val bankName: String,
      val outOfFunnel: Boolean,
    ) : Event()
  }

  data class State(val bankName: String = "") {
    fun withBankName(bankName: String) = copy(bankName = bankName)
  }
}
