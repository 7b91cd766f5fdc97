/*
 * Draws each voucher into the enclosing FlowRow, in list order. A voucher with stock above zero
 * that is not sold out gets a quantity selector whose taps add or remove through the activity's
 * view model, and any other voucher gets a read-only amount card. Reading vouchers.value during
 * composition makes the row recompose when the list changes.
 */
package com.cysarex.cashback.merchantbasket

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cashback.favorites.voucherAmountCard
import app.cashback.favorites.voucherQuantitySelector
import com.cysarex.data.cashback.local.CashbackVoucher

@OptIn(ExperimentalLayoutApi::class)
class VoucherFlowRow(private val vouchers: State<List<Pair<Int, CashbackVoucher>>>, private val activity: MerchantBasketActivity)  {
    @Composable
    operator fun FlowRowScope.invoke() {
        // Each pair holds the selected quantity first and the voucher second.
        vouchers.value.forEach { (quantity, voucher) ->
            if (voucher.quantityAvailable > 0 && !voucher.soldOut) {
                voucherQuantitySelector(
                    voucher = voucher,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 12.dp),
                    quantity = quantity,
                    onSelect = {
                        activity.viewModel.addVoucher(it)
                    },
                    onRemove = {
                        activity.viewModel.removeVoucher(it)
                    }
                )
            } else {
                // Sold-out or zero-stock vouchers still appear, but give no way to change a
                // quantity.
                voucherAmountCard(
                    voucher = voucher, modifier = Modifier.padding(horizontal = 6.dp, vertical = 12.dp)
                )
            }
        }
    }
}
