/*
 * Lays out the merchant basket as one scrolling column in which the values are read from the State
 * parameters and the user's actions go back to the activity's view model. Slider moves call
 * updateSelection, the terms link sets showCgu, and the button calls saveBasket. The cashback
 * preview and the button's enabled state are recomputed from the same amount on each
 * recomposition.
 */
package com.cysarex.cashback.merchantbasket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cashback.favorites.cashbackSlider
import app.credit.products.AppTheme
import app.ui2.PrimaryButton
import com.cysarex.R
import com.cysarex.data.cashback.local.CashbackVoucher

/**
 * Body of the merchant basket: amount slider, the voucher grid, the link to the merchant's terms
 * and the validate button, all driven by the activity's view model.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MerchantBasketContent(
    activity: MerchantBasketActivity,
    vouchers: State<List<Pair<Int, CashbackVoucher>>>,
    amount: State<Double>,
    availableAmount: State<Float>,
    minVoucherAmount: State<Float>,
    isSaving: State<Boolean>,
    showCgu: MutableState<Boolean>,
    paddingValues: PaddingValues,
) {
    val viewModel = activity.viewModel
    // With no cashback entry the rate is 0.0, so the slider shows no cashback for any amount.
    val percentValue = viewModel.cashbackMerchantDetails.cashbackList.firstOrNull()?.percentValue ?: 0.0
    Column(
        modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The step truncates the minimum voucher amount and never goes below 1: 0.6 becomes 0 and
        // then 1. The cashback shown is amount × rate / 100, for example 50 × 3 / 100 = 1.5.
        cashbackSlider(
            value = amount.value.toFloat(),
            maxValue = availableAmount.value,
            vouchersAmountStep = minVoucherAmount.value.toInt().coerceAtLeast(1),
            cashbackAmount = amount.value * percentValue / 100,
            onValueChange = { viewModel.updateSelection(it) },
        )
        val flowRow = VoucherFlowRow(vouchers, activity)
        FlowRow(modifier = Modifier.fillMaxWidth()) {
            // The row's content runs inside this FlowRow's lambda, so whatever it emits is wrapped
            // by the FlowRow.
            with(flowRow) { invoke() }
        }
        // Tapping only sets showCgu to true; nothing here sets it back to false.
        Text(
            text = stringResource(R.string.cguLink),
            style = AppTheme.typography.body,
            color = AppTheme.colors.primary,
            modifier = Modifier.clickable { showCgu.value = true },
        )
        // Stays disabled at a zero amount and while isSaving is true.
        PrimaryButton(
            text = stringResource(R.string.validate),
            onClick = { viewModel.saveBasket() },
            modifier = Modifier.fillMaxWidth(),
            enabled = amount.value > 0 && !isSaving.value,
        )
    }
}
