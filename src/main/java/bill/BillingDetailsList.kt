/*
 * Composes every bill of the section at once in a plain Column, not a lazy list. Each tap goes to
 * the BillingListener along with the tapped bill, and the composable holds no state of its own.
 */
package bill

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.billing.MoneyFormatter
import app.billing.ui.BillingAdapter
import com.cysarex.R
import com.cysarex.data.entity.ItemOpportunityBilling
import money.Amount
import money.Currency

/**
 * The bills of one section of "my bills": one row per bill with its monthly amount. A tap opens
 * the bill, the edit button its engagement, the close button its status choices.
 */
@Composable
fun BillingDetailsList(
    itemBilling: ItemOpportunityBilling,
    billingListener: BillingAdapter.BillingListener,
    onCurrencyFormatter: MoneyFormatter,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // One row per bill, in the list's order; an empty list draws an empty column.
        itemBilling.billings.forEach { billing ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { billingListener.onBillDetailsClicked(billing) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted column takes the width left after the two icon buttons, so a long
                // name wraps instead of pushing the buttons out.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = billing.name)
                    // The amount is always wrapped in the euro currency before format2 formats it.
                    Text(text = onCurrencyFormatter.format2(Amount(billing.amount, Currency.EUR_CURRENCY)))
                }
                // The icon buttons take their own taps, so tapping edit or close does not also
                // fire the row's onBillDetailsClicked.
                IconButton(onClick = { billingListener.onBillEditClicked(billing) }) {
                    Icon(painter = painterResource(R.drawable.ic_edit), contentDescription = null)
                }
                IconButton(onClick = { billingListener.onBillCancelClicked(billing) }) {
                    Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
                }
            }
        }
    }
}
