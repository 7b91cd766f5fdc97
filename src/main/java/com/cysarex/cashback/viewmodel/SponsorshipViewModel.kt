/*
 * Exposes sponsorship data and eligibility from UserRepository and derives a reward amount from
 * validated cashback transactions. loadRewardAmount fills a StateFlow that starts at null, so
 * observers of rewardAmountFlow see null until a successful result arrives.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.cashback.isEligibleForCashback
import com.cysarex.data.cashback.RewardsTransactionsType
import com.cysarex.data.entity.UserSponsorship
import com.cysarex.data.repository.CashbackRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.user.UserRepository

class SponsorshipViewModel(
    private val userRepository: UserRepository,
    private val cashbackRepository: CashbackRepository2,
) : ViewModel() {
    fun isCurrentUserEligible(): Boolean = userRepository.currentUser.isEligibleForCashback()

    fun observeSponsorship(): Flow<Result<UserSponsorship>> = userRepository.sponsorship

    private val mutableRewardAmount= MutableStateFlow<Double?>(null)
    /**
     * A read-only view, so only this class can write the amount.
     */
    private val rewardAmount: StateFlow<Double?> = mutableRewardAmount

    fun rewardAmountFlow(): StateFlow<Double?> = rewardAmount

    fun loadRewardAmount() {
        viewModelScope.launch {

            cashbackRepository.fetchTransactions(
                results = listOf(RewardsTransactionsType.VALIDATED),
            ).collect { result ->
                result.getOrNull()?.let { transactions ->
                    // Sums the cashback of the transactions made at these two merchants
                    mutableRewardAmount.value = transactions.filter {
                        // For example, validated transactions of 1.5 and 2.0 at these merchants
                        // give 3.5.
                        it.merchantId == "ac2f8240-7a7e-4bc3-a8ee-def2a54802cd" ||
                            it.merchantId == "4085bb4b-9248-4299-bfff-1d79b2d2625d"
                    }.sumOf { it.cashback.value }
                }
            }
        }
    }
}
