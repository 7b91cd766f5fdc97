/*
 * Keeps one merchant's voucher basket as observable state: a list of quantity and voucher pairs,
 * the running total, the cap on what can be spent and a status for the last save. The constructor
 * seeds the list from vouchers already in the basket. Taps (addVoucher, removeVoucher) and the
 * budget slider (updateSelection) then change it, and each change recomputes totalAmount from the
 * new list. saveBasket sends the nonzero lines to the repository and turns the reply into an
 * AvailabilityStatus, trimming quantities to what the server locked. Vouchers are identified by
 * their amount throughout, so every lookup and update matches on amount.
 */
package com.cysarex.cashback.merchantbasket

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cashback2.SelectedVoucherInBasket
import app.connectivity.AvailabilityStatus
import com.cysarex.data.cashback.local.CashbackMerchantDetails
import com.cysarex.data.cashback.local.CashbackMerchantVouchers
import com.cysarex.data.cashback.local.CashbackUpdateBasket
import com.cysarex.data.cashback.local.CashbackVoucher
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CashbackMerchantBasketViewModel(
        val cashbackMerchantDetails: CashbackMerchantDetails,
        val cashbackMerchantVouchers: CashbackMerchantVouchers,
        private val selectedVoucherInBasket: List<SelectedVoucherInBasket>,
        private val cashbackRepository: CashbackRepository2,
        private val tracking: OnboardingTracker,
) : ViewModel() {
    /**
     * Each pair holds the chosen quantity first and the voucher second; the list is replaced as a
     * whole on every change.
     */
    val selectedQuantities: MutableStateFlow<MutableList<Pair<Int, CashbackVoucher>>> =
        MutableStateFlow(mutableListOf())
    val totalAmount = MutableStateFlow(0.0)
    val minVoucherAmount = MutableStateFlow(0.0f)
    val availableAmount = MutableStateFlow(0.0f)
    val isSaving = MutableStateFlow(false)
    val availability = MutableStateFlow(AvailabilityStatus.NONE)
    /**
     * Cap for availableAmount: vouchers of 400 with 2 available and 200 with 2 available sum to
     * 1200, so 1000 is shown.
     */
    private val limit = 1000

    init {
        viewModelScope.launch {
            val vouchers = cashbackMerchantVouchers.vouchers
            // With no vouchers the other flows keep their initial zero values, and only the status
            // changes.
            if (vouchers.isEmpty()) {
                availability.emit(AvailabilityStatus.UNAVAILABLE)
                return@launch
            }
            // Quantities come from the previous basket entry with the same amount, or 0 when there
            // is none.
            val selectedQuantitiesSeed = vouchers.map { cashbackVoucher ->
                val quantity =
                    selectedVoucherInBasket.firstOrNull { it.voucher.amount == cashbackVoucher.amount }?.quantity
                        ?: 0
                Pair(quantity, cashbackVoucher)
            }
            selectedQuantities.emit(selectedQuantitiesSeed.toMutableList())
            minVoucherAmount.emit(vouchers.minOf { it.amount })
            val max = vouchers.sumOf { (it.amount * it.quantityAvailable).toDouble() }
            availableAmount.emit(if (max > limit) limit.toFloat() else max.toFloat())
            // Reads the list just emitted: 2 of 10 and 1 of 25 give 45.0.
            totalAmount.emit(selectedQuantities.value.sumOf { it.first * it.second.amount.toDouble() })
        }
        // Tracked whether or not the merchant has vouchers.
        trackViewDisplayed(false)
    }

    fun addVoucher(voucher: CashbackVoucher) {
        // Read before launching, so the launched update writes this captured value plus one rather
        // than re-reading the list.
        val currentQuantity =
                selectedQuantities.value.firstOrNull { it.second.amount == voucher.amount }?.first
                        ?: 0
        // Stops at the voucher's quantityAvailable, and the add event is only tracked when the add
        // is accepted.
        if (currentQuantity < voucher.quantityAvailable) {
            trackVoucherAdded(voucher.amount, "box")
            viewModelScope.launch {
                val updated = selectedQuantities.value.map {
                    if (it.second.amount == voucher.amount) {
                        it.copy(first = currentQuantity + 1)
                    } else {
                        it
                    }
                }
                selectedQuantities.emit(updated.toMutableList())
                totalAmount.emit(selectedQuantities.value.sumOf { it.first * it.second.amount.toDouble() })
            }
        }
    }

    fun removeVoucher(voucher: CashbackVoucher) {
        val currentQuantity =
            selectedQuantities.value.firstOrNull { it.second.amount == voucher.amount }?.first
                ?: 0
        // Quantities never go below zero; removing at zero does nothing and tracks nothing.
        if (currentQuantity > 0) {
            trackVoucherDeleted(voucher.amount, "box")
            viewModelScope.launch {
                val updated = selectedQuantities.value.map {
                    if (it.second.amount == voucher.amount) {
                        it.copy(first = currentQuantity - 1)
                    } else {
                        it
                    }
                }
                selectedQuantities.emit(updated.toMutableList())
                totalAmount.emit(selectedQuantities.value.sumOf { it.first * it.second.amount.toDouble() })
            }
        }
    }

    fun resetAvailability() {
        viewModelScope.launch { availability.emit(AvailabilityStatus.NONE) }
    }

    fun saveBasket() {
        viewModelScope.launch {
            isSaving.emit(true)
            // Lines with quantity 0 are left out of the request.
            val cart =
                    selectedQuantities
                            .value
                            .filter { it.first != 0 }
                            .map { CashbackUpdateBasket(it.second.amount, it.first) }
            cashbackRepository.updateBasket(cashbackMerchantDetails.id, cart).collect { result ->
                isSaving.emit(false)
                result
                    .onSuccess {
                        // True when no cart line has any locked quantity, and also when the
                        // returned cart is empty.
                        val allLocked = it.cart.all { cart -> cart.quantityLocked == 0 }
                        val fewAvailable = it.cart.any { cart -> cart.hasUnlockedVouchers() }
                        if (allLocked) {
                            availability.emit(AvailabilityStatus.UNAVAILABLE)
                            trackValidated("no voucher available")
                        } else if (fewAvailable) {
                            availability.emit(AvailabilityStatus.FEW_AVAILABLE)
                            trackValidated("some voucher not available")
                            // Each such line gets both its quantity and its quantityAvailable set
                            // to the locked count, so later taps cannot go past it; the total is
                            // recomputed after each line.
                            it.cart
                                    .filter { it.hasUnlockedVouchers() }
                                    .forEach { basket ->
                                        val updated = selectedQuantities.value.map {
                                            if (it.second.amount == basket.amount) {
                                                it.copy(
                                                        first = basket.quantityLocked,
                                                        second =
                                                                it.second.copy(
                                                                        quantityAvailable =
                                                                                basket.quantityLocked
                                                                )
                                                )
                                            } else {
                                                it
                                            }
                                        }
                                        selectedQuantities.emit(updated.toMutableList())
                                        totalAmount.emit(
                                                selectedQuantities.value.sumOf {
                                                    (it.first.toFloat() * it.second.amount).toDouble()
                                                }
                                        )
                                    }
                        }
                        // The "validated" event and SUCCESS are emitted whenever no cart line
                        // reports unlocked vouchers.
                        if (!fewAvailable) {
                            trackValidated("validated")
                            availability.emit(AvailabilityStatus.SUCCESS)
                        }
                    }
                    .onFailure { availability.emit(AvailabilityStatus.NETWORK) }
            }
        }
    }

    /**
     * Drops zero quantities, matching what saveBasket sends.
     */
    fun getSelectedVouchersInBasket(): List<SelectedVoucherInBasket> {
        return selectedQuantities.value
                .filter { it.first != 0 }
                .map { SelectedVoucherInBasket(it.second, it.first) }
    }

    /**
     * Holds the pending slider update so a newer call can cancel it.
     */
    private var job: Job? = null

    // Fills the budget greedily, starting with the largest available vouchers.
    private fun allocate(budget: Float): MutableList<Pair<Int, CashbackVoucher>> {
        // Vouchers with nothing available or marked sold out are left out, so the result can have
        // fewer entries than selectedQuantities.
        val vouchers = cashbackMerchantVouchers.vouchers.filter { it.quantityAvailable > 0 && !it.soldOut }
        // Every remaining voucher starts at quantity 0, so vouchers the budget cannot reach still
        // appear.
        val result = vouchers.sortedByDescending { it.amount }.map { 0 to it }.toMutableList()
        var remainingBudget = budget
        for (voucher in vouchers.sortedByDescending { it.amount }) {
            // Budget 70 with 50 (1 available), 20 (5) and 10 (2): 50 takes 1, leaving 20; 20 takes
            // 1, leaving 0, and the loop stops before 10.
            if (remainingBudget <= 0f) break
            // Integer truncation: 45 left with a 20 voucher allows 2.
            val maxQuantity = (remainingBudget / voucher.amount).toInt()
            val quantity = minOf(voucher.quantityAvailable, maxQuantity)
            if (quantity > 0) {
                result.replaceAll {
                    if (it.second.amount == voucher.amount) {
                        it.copy(first = quantity)
                    } else {
                        it
                    }
                }
                remainingBudget -= quantity * voucher.amount
            }
        }
        // Returned in ascending amount order, so the example gives 0×10, 1×20, 1×50.
        return result.sortedBy { it.second.amount }.toMutableList()
    }

    fun updateSelection(budget: Float) {
        // Snapshot used later to decide which slider changes count as added or removed.
        val originalSelection = selectedQuantities.value.toList()
        val targetSelection = allocate(budget)
        // The total follows the slider at once, while the quantities wait for the delayed job.
        viewModelScope.launch {
            totalAmount.emit(targetSelection.sumOf { targetQuantity -> targetQuantity.first * targetQuantity.second.amount.toDouble()
            })
        }
        // Only the last call within 300 ms applies its selection; a call during the 1000 ms wait
        // also skips the earlier call's tracking.
        job?.cancel()
        job =
            viewModelScope.launch {
                // Applies the computed selection after a 300 ms pause.
                delay(300)
                selectedQuantities.emit(targetSelection)
                delay(1000)
                // Compares each amount with the snapshot: going from 1 to 3 of a voucher tracks
                // one "slider" add, not two.
                selectedQuantities.value.forEach { (targetQuantity, voucher) ->
                    val originalQuantity =
                            originalSelection.firstOrNull { it.second.amount == voucher.amount }?.first
                                    ?: 0
                    if (targetQuantity > originalQuantity) {
                        trackVoucherAdded(voucher.amount, "slider")
                    } else if (targetQuantity < originalQuantity) {
                        trackVoucherDeleted(voucher.amount, "slider")
                    }
                }
            }
    }

    /**
     * Records a cart validation for this merchant with the reason chosen in saveBasket.
     */
    private fun trackValidated(reason: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackEbonCartValidated(cashbackMerchantDetails.name, reason))
    }

    private fun trackViewDisplayed(fromPush: Boolean) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackEbonCartViewDisplayed(cashbackMerchantDetails.name, fromPush))
    }

    /**
     * origin is "box" for taps and "slider" for budget changes.
     */
    private fun trackVoucherAdded(amount: Float, origin: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackEbonCartVoucherAdded(cashbackMerchantDetails.name, amount, origin))
    }

    private fun trackVoucherDeleted(amount: Float, origin: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackEbonCartVoucherDeleted(cashbackMerchantDetails.name, amount, origin))
    }
}
