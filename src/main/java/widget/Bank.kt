/*
 * Draws a weekly expense bar chart with Compose. ExpenseAmount layers three horizontal divider
 * lines under a row of bars, one bar per week. drawWeekBars finds the largest weekly amount, gives
 * each bar an equal share of the width, and flags only the final week. drawWeekBar scales its bar
 * against that maximum inside a 64 dp track, and highlights the flagged bar's colours and text
 * styles.
 */
package widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cysarex.data.entity.ExpenseAmount
import com.cysarex.data.entity.ExpenseAmountWeek
import app.credit.products.AppTheme
import app.credit.products.Dimens

@Composable
private fun drawWeekBar(
    expenseAmountWeek: ExpenseAmountWeek,
    isLast: Boolean,
    maxAmount: Double,
    modifier: Modifier = Modifier
) {
    // Worked example: with maxAmount 200 and amount 50 the bar is 64 / 200 * 50 = 16 dp, while
    // amount 5 gives 1.6 and is raised to 8. If maxAmount is 0, every bar is 8 dp.
    val maxAmountHeight = 64
    val minAmountHeight = 8.0
    // Bar height is scaled to the largest week, but never below the minimum
    val amountHeight = (if (maxAmount == 0.0) 0.0 else maxAmountHeight / maxAmount * expenseAmountWeek.amount).let {
        if (it < minAmountHeight) minAmountHeight else it
    }

    val colors = AppTheme.colors
    val typo = AppTheme.typography

    // The flagged bar gets the fill colour, secondary-to-primary text and stronger styles, and all
    // other bars get the inactive look.
    val colorAmounth = if (isLast) colors.barFill else colors.trackInactive
    val colorText = if (isLast) colors.textPrimary else colors.textSecondary

    val textStyleDay = if (isLast) typo.captionStrong else typo.caption
    val textStyleAmount = if (isLast) typo.labelBold else typo.label

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // This spacer fills the rest of the 64 dp track above the bar, so every column has the
            // same height and the bars share a bottom edge. For example, a 16 dp bar gets a 48 dp
            // spacer.
            Spacer(modifier = Modifier
                .height((maxAmountHeight - amountHeight).dp))

            Spacer(
                modifier = Modifier
                    .padding(bottom = Dimens.spacing1)
                    .align(Alignment.CenterHorizontally)
                    .width(Dimens.spacing32b)
                    .height(amountHeight.dp)
                    .background(
                        colorAmounth,
                        RoundedCornerShape(
                            Dimens.spacing24a
                        )
                    )
            )
        }
        // The day range always uses the primary text colour, and only its style changes for the
        // flagged bar.
        Text(
            text = expenseAmountWeek.dayRange,
            color = colors.textPrimary,
            style = textStyleDay,
            textAlign = TextAlign.Center
        )
        Text(
            text = expenseAmountWeek.amountFormatter,
            color = colorText,
            style = textStyleAmount,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun drawWeekBars(
    expenseAmountWeekList: List<ExpenseAmountWeek>,
    modifier: Modifier = Modifier
) {
    // An empty list gives 0.0 here, and the Row below then draws no bars.
    val maxAmount = expenseAmountWeekList.map { it.amount }.maxOrNull() ?: 0.0

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // Only the element whose index + 1 equals the list size is flagged. A weight of 1f splits
        // the row width equally between the weeks.
        expenseAmountWeekList.forEachIndexed { index, expenseAmountWeek ->
            drawWeekBar(
                expenseAmountWeek,
                index + 1 == expenseAmountWeekList.count(),
                maxAmount,
                Modifier.weight(weight = 1f)
            )
        }
    }
}

@Composable
private fun drawLoadingPlaceholder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(top = Dimens.spacing32b),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Draws three lines, each spacing24b thick, with spacing32b below each one.
        for (x in 0..2) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.spacing32b),
                thickness = Dimens.spacing24b,
                color = AppTheme.colors.divider
            )
        }
    }
}

@Composable
fun ExpenseAmount(
    expenseAmount: ExpenseAmount,
    modifier: Modifier = Modifier
) {
    // The Box overlays its children and centres them. The divider lines are emitted first, so the
    // bars are drawn on top of them.
    Box(
        modifier = modifier.padding(top = Dimens.spacing32b, bottom = Dimens.spacing1),
        contentAlignment = Alignment.Center
    ) {
        drawLoadingPlaceholder()
        drawWeekBars(expenseAmount.expenseAmountWeekList)
    }
}
