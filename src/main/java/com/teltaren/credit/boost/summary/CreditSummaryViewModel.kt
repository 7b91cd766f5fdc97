/*
 * Backs a credit recap screen. The constructor stores its values, fills State from them through
 * setFormData and tracks a recap-displayed analytics event. Each action method navigates with one
 * CreditSummaryEvent. setFormData can be called again later to refresh the personal fields, while
 * amount, fees and transfer time always come from the stored constructor values.
 */
package com.teltaren.credit.boost.summary

import app.res.StringResources
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkDateTime
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel
import org.joda.time.DateTime

class CreditSummaryViewModel(
  amount: String,
  fees: String,
  fundingId: Long,
  fundingType: CreditScheduleViewModel.FundingType,
  formData: CreditFormViewModel.FormUserData?,
  trackingInfo: TrackingInfo,
  tracking: OnboardingTracker,
) : BkViewModel<CreditSummaryViewModel.State>() {

  private val amount: String
  private val fees: String
  private val fundingId: Long
  private val fundingType: CreditScheduleViewModel.FundingType
  private val formData: CreditFormViewModel.FormUserData?
  private val trackingInfo: TrackingInfo

  /**
   * The fields are assigned before setFormData runs because setFormData reads amount, fees and
   * fundingType; calling it first would read them before assignment.
   */
  init {
    this.amount = amount
    this.fees = fees
    this.fundingId = fundingId
    this.fundingType = fundingType
    this.formData = formData
    this.trackingInfo = trackingInfo
    setFormData(formData)
    tracking.trackAndObserve(AnalyticsEvent.LoanDetailsRecapDisplayed())
  }

  fun confirmFunding() {
    navigateTo(CreditSummaryEvent.Confirmed(fundingId))
  }

  fun editPersonalData() {
    // The first name is taken from the current state first, then from the constructor's form data,
    // and is empty if both are missing.
    navigateTo(CreditSummaryEvent.Edit(getState().value?.firstName ?: formData?.firstName ?: "", trackingInfo))
  }

  fun openWebview() {
    navigateTo(CreditSummaryEvent.Webview(StringResources.webviewUrl))
  }

  fun setFormData(formData: CreditFormViewModel.FormUserData?) {
    // Joda's DateTime treats a null instant as the current time, so a missing birth date is left
    // empty instead of being parsed.
    val birthDate = formData?.birthDate?.let { BkDateTime(DateTime(it)).toString("dd/MM/YYYY") } ?: ""
    // Only EXPRESS selects the express label, and every other funding type gets the standard one;
    // the value is an Int taken from StringResources, not text.
    val timeBeforeTransfer = when (fundingType) {
      CreditScheduleViewModel.FundingType.EXPRESS -> StringResources.expressLabel
      else -> StringResources.standardLabel
    }
    // The address joins street, postal code and city with single spaces, so if all three are null
    // it becomes two spaces rather than an empty string.
    updateState {
      copy(
        amount = this@CreditSummaryViewModel.amount,
        fees = this@CreditSummaryViewModel.fees,
        timeBeforeTransfer = timeBeforeTransfer,
        firstName = formData?.firstName ?: "",
        lastName = formData?.lastName ?: "",
        birthDate = birthDate,
        birthPlace = formData?.birthPlace ?: "",
        address = "${formData?.addressStreet ?: ""} ${formData?.addressPostalCode ?: ""} ${formData?.addressCity ?: ""}",
        email = formData?.mail ?: "",
        phone = formData?.phone ?: "",
      )
    }
  }

  data class State(
    val amount: String = "",
    val fees: String = "",
    val timeBeforeTransfer: Int = 0,
    val firstName: String = "",
    val lastName: String = "",
    val birthDate: String = "",
    val birthPlace: String = "",
    val address: String = "",
    val email: String = "",
    val phone: String = "",
  )

  sealed class CreditSummaryEvent : ConsumableEvent.Path {
    data class Confirmed(val fundingId: Long) : CreditSummaryEvent()
    data class Edit(val firstName: String, val trackingInfo: TrackingInfo) : CreditSummaryEvent()
    /**
     * The url is an Int, as the StringResources value passed in openWebview is.
     */
    data class Webview(val url: Int) : CreditSummaryEvent()
  }

  /**
   * These empty defaults, with timeBeforeTransfer 0, last only until setFormData in init replaces
   * them.
   */
  override fun createInitialState() = State()

  companion object
}
