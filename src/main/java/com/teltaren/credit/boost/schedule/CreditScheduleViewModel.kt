/*
 * Drives a credit schedule screen: on creation it puts the formatted requested and maximum amounts
 * into State, fires a display event and loads the standard and express schedules into State as
 * each arrives. The user picks a funding type and accepts the terms, which together enable
 * borrowing. borrow() either emits CantBorrow while a delay remains, or confirms the funding, then
 * saves the profile and emits a Summary carrying the fee text cached during loading. The private
 * fee fields and _fundingType are shared between loading, selection and borrowing.
 */
package com.teltaren.credit.boost.schedule

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.billing.CurrencyProvider
import app.billing.DefaultMoneyFormatter
import app.res.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.user.UserProfileJson
import com.teltaren.credit.boost.form.CreditFormViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import money.Amount

class CreditScheduleViewModel(
	private val amount: Amount,
	private val maxAmount: Amount,
	private val fundingId: Long,
	private val userData: CreditFormViewModel.FormUserData?,
	private val delayNextCredit: Int,
	private val trackingInfo: TrackingInfo,
	private val loanRepository: FundingRepository,
	private val currencyFormatter: DefaultMoneyFormatter,
	private val scheduleMapper: CreditScheduleMapper,
	private val userProfileRepository: UserPropertiesRepository,
	private val tracking: OnboardingTracker,
	private val currencyProvider: CurrencyProvider,
) : BkViewModel<CreditScheduleViewModel.State>() {

	/**
	 * borrow() and updateMiniLoanProfile() read this field rather than State, so selectFundingType
	 * keeps both in step.
	 */
	private var _fundingType = FundingType.NULL
	/**
	 * These cache management plus delivery fees, for the Summary effect, whereas the State fee
	 * fields show delivery fees alone.
	 */
	private var feesStandard = ""
	private var feesExpress = ""

	data class State(
		val isLoading: Boolean = false,
		val fundingType: FundingType = FundingType.NULL,
		val amount: Amount = Amount.ZERO_NULL,
		val maxAmount: Amount = Amount.ZERO_NULL,
		val formattedAmount: String = "",
		val formattedMaxAmount: String = "",
		val scheduleNoOption: List<ScheduleItem> = emptyList(),
		val scheduleStandard: List<ScheduleItem> = emptyList(),
		val scheduleExpress: List<ScheduleItem> = emptyList(),
		val feesStandard: String = "--",
		val expressFees: String = "--",
		val isCGUAccepted: Boolean = false,
	) {
		/**
		 * Evaluated on each copy; accepted terms with no type chosen still gives false.
		 */
		val isBorrowEnabled = isCGUAccepted && fundingType != FundingType.NULL
	}

	/**
	 * Separator, fees and footer items use fixed ids at Int.MIN_VALUE, Int.MIN_VALUE + 1 and
	 * Int.MAX_VALUE.
	 */
	sealed class ScheduleItem(open val id: Int) {
		data class ScheduleStep(
			override val id: Int,
			val titleRes: Int,
			val subTitleRes: Int,
			val date: String?,
			val amount: String,
			@ColorRes val backgroundColor: Int,
		) : ScheduleItem(id)

		object ScheduleSeparator : ScheduleItem(Int.MIN_VALUE)
		data class ScheduleFees(val managementFee: String, val optionFee: String) :
			ScheduleItem(Int.MIN_VALUE + 1)

		data class ScheduleFooter(val totalAmount: String, @ColorRes val backgroundColor: Int) :
			ScheduleItem(Int.MAX_VALUE)

		companion object
	}

	enum class FundingType {
		STANDARD, EXPRESS, NULL;

		/**
		 * The lowercase name, such as "express", is what the repository calls and tracking events
		 * receive.
		 */
		val label = name.lowercase()

		companion object {
			// Matching ignores case, so "Standard" gives STANDARD, and any unknown name gives
			// NULL.
			fun fromName(name: String) = entries.find { it.name.equals(name, true) } ?: NULL
		}
	}

	sealed class Effect : ConsumableEvent.Path {
		data class Webview(@StringRes val url: Int) : Effect()
		data class Summary(
			val userData: CreditFormViewModel.FormUserData,
			val amount: String,
			val fees: String,
			val fundingType: FundingType,
			val fundingId: Long,
			val trackingInfo: TrackingInfo,
		) : Effect()

		data class CantBorrow(val delayNextCredit: Int) : Effect()
		object GenericError : Effect()
	}

	init {
		updateState {
			copy(
				amount = this@CreditScheduleViewModel.amount,
				maxAmount = this@CreditScheduleViewModel.maxAmount,
				formattedAmount = currencyFormatter.formatAmount(this@CreditScheduleViewModel.amount, true),
				formattedMaxAmount = currencyFormatter.formatAmount(this@CreditScheduleViewModel.maxAmount, true),
			)
		}
		tracking.trackAndObserve(AnalyticsEvent.SubscriptionDisplayed())
		loadSchedule()
	}

	override fun createInitialState() = State()

	fun setCguAccepted(accepted: Boolean) = updateState { copy(isCGUAccepted = accepted) }
	fun openWebview() = navigateTo(Effect.Webview(R.string.boost_cgu))
	fun openHelpWebview() = navigateTo(Effect.Webview(R.string.sofibapms_webview_help_calc))

	fun selectFundingType(newType: FundingType) {
		updateState { copy(fundingType = newType) }
		_fundingType = newType
	}

	fun borrow() {
		// A positive delay stops here before any network call or loading state.
		if (delayNextCredit > 0) {
			navigateTo(Effect.CantBorrow(delayNextCredit))
			return
		}

		viewModelScope.launch {
			updateState { copy(isLoading = true) }
			loanRepository.confirmFunding(fundingId, amount.value.toInt(), _fundingType.label)
				.collect { result ->
					updateState { copy(isLoading = false) }
					result.onSuccess {
						// With null userData a successful confirmation tracks nothing, saves no
						// profile and navigates nowhere.
						userData?.also {
							val formattedAmount = currencyFormatter.format2(amount)
							tracking.trackAndObserve(AnalyticsEvent.SubscriptionValidated(_fundingType.label))
							// The save runs in its own coroutine, so navigation below does not
							// wait for it.
							updateMiniLoanProfile()
							navigateTo(
								Effect.Summary(
									it,
									formattedAmount,
									if (_fundingType == FundingType.STANDARD) feesStandard else feesExpress,
									_fundingType,
									fundingId,
									trackingInfo = trackingInfo,
								),
							)
						}
					}
					// A failed confirmation leaves the loan unconfirmed, which the user is told.
					result.onFailure { navigateTo(Effect.GenericError) }
				}
		}
	}

	private fun updateMiniLoanProfile() {
		val subscriptionDate = BkDateTime.now().toString("dd/MM/YYYY")

		viewModelScope.launch {
			userProfileRepository.saveProfile(
				UserProfileJson.UserProfile.UserProfileMiniLoan(
					complianceCgv = true,
					complianceCgvDate = subscriptionDate,
					fundingOption = _fundingType.label,
				),
			).collect()
		}
	}

	private fun loadSchedule() {
		updateState { copy(isLoading = true) }

		viewModelScope.launch {
			// Both requests run concurrently and each emission clears isLoading, so loading ends
			// at the first result, not the last.
			merge(
				loanRepository.getSchedule(this@CreditScheduleViewModel.amount.value.toInt(), FundingType.STANDARD.label),
				loanRepository.getSchedule(this@CreditScheduleViewModel.amount.value.toInt(), FundingType.EXPRESS.label),
			).collect { result ->
				updateState { copy(isLoading = false) }

				// A failed result changes nothing beyond clearing isLoading.
				result.onSuccess { succeed ->
					succeed.resource?.also { schedule ->
						val fees = schedule.managementFees + schedule.deliveryFees
						val money = Amount(fees, currencyProvider.defaultCurrency())

						updateState {
							// Whichever schedule arrives last overwrites this list, built with the
							// pair's flag set to true.
							copy(scheduleNoOption = scheduleMapper.toItems(schedule to true))
						}

						// The slot is chosen by the delivery fee type in the response, not by
						// which request produced it.
						when (FundingType.fromName(schedule.deliveryFeesType)) {
							FundingType.STANDARD -> {
								// With management fees 2 and delivery fees 3, this caches the
								// formatted 5 while State shows the formatted 3.
								feesStandard = currencyFormatter.format2(money)
								val standardFees = Amount(schedule.deliveryFees, currencyProvider.defaultCurrency())
								updateState {
									copy(
										scheduleStandard = scheduleMapper.toItems(schedule to false),
										feesStandard = currencyFormatter.format2(standardFees),
									)
								}
							}

							FundingType.EXPRESS -> {
								feesExpress = currencyFormatter.format2(money)
								val expressFees = Amount(schedule.deliveryFees, currencyProvider.defaultCurrency())
								updateState {
									copy(
										scheduleExpress = scheduleMapper.toItems(schedule to false),
										expressFees = currencyFormatter.format2(expressFees),
									)
								}
							}

							// A response with an unrecognised type updates only scheduleNoOption.
							FundingType.NULL -> Unit
						}
					}
				}
			}
		}
	}

	companion object
}
