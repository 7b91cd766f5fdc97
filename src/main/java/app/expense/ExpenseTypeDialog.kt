/*
 * Shows a modal bottom sheet in which the user picks an expense type for one or more transactions.
 * ExpenseTypeBottomSheet creates the sheet state and hands ExpenseTypeContent to BkSheet. The
 * content draws a header whose title depends on how many transaction ids were passed, then a
 * heading, then one clickable row for each ExpenseType constant except OTHER. Tapping a row
 * reports the type through expenseTypeClicked and then calls onDismissRequest, while the close
 * icon only dismisses. The id list is only counted here and is never passed back.
 */
package app.expense

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.res.styles.ContentSurface
import app.transactions.ExpenseType
import app.ui2.drawTintedIcon
import app.ui2.BkSheet
import com.cysarex.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpenseTypeBottomSheet(
    onDismissRequest: () -> Unit,
    title: String,
    transactionIdsList: List<Long>,
    modifier: Modifier = Modifier,
    expenseTypeClicked: (ExpenseType) -> Unit,
) {
    // With skipPartiallyExpanded set to false, the sheet may rest in a partially expanded state
    // before it is fully opened.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // The same onDismissRequest goes to both the sheet and its content, so sheet-level dismissal,
    // the close icon and a row tap all end in one callback. Only the sheet receives the caller's
    // modifier; the content keeps its default.
    BkSheet(
        sheetState = sheetState,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        content = {
            ExpenseTypeContent(
                onDismissRequest = onDismissRequest,
                title = title,
                transactionIdsList = transactionIdsList,
                expenseTypeClicked = expenseTypeClicked,
            )
        },
    )
}

@Composable
private fun ExpenseTypeContent(
    onDismissRequest: () -> Unit,
    title: String,
    transactionIdsList: List<Long>,
    modifier: Modifier = Modifier,
    expenseTypeClicked: (ExpenseType) -> Unit,
) {
    Column(
        modifier.background(AppTheme.colors.surface).padding(all = Dimens.spacing16a),
    ) {
        Row(
            modifier = Modifier.padding(top = Dimens.spacing8a),
        ) {
            val uncategorizedIcon = R.drawable.ic_uncategorized_circle
            Icon(
                painter = painterResource(id = uncategorizedIcon),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = Color.Unspecified,
            )

            Text(
                text = when {
                    // The title is chosen by the list size: an empty list gives a blank title, one
                    // id shows the caller's title, and, for example, three ids format
                    // R.string.transactions_select with the count 3.
                    transactionIdsList.isEmpty() -> {
                        ""
                    }
                    transactionIdsList.size == 1 -> {
                        title
                    }
                    else -> stringResource(R.string.transactions_select, transactionIdsList.size)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Dimens.spacing16a)
                    .align(Alignment.CenterVertically),
                style = AppTheme.typography.title,
            )

            val crossIcon = R.drawable.ic_close
            // The background is applied before the padding, so the 4dp padding lies inside the
            // shaded shape around the 26dp glyph, about 34dp across. A 100dp corner radius is
            // larger than half of that size, so the shape draws as a circle.
            Icon(
                painter = painterResource(id = crossIcon),
                contentDescription = null,
                modifier = Modifier
                    .background(AppTheme.colors.primary, RoundedCornerShape(100.dp))
                    .padding(all = 4.dp)
                    .size(26.dp)
                    .clickable({ onDismissRequest() }),
                tint = AppTheme.colors.onSurface,
            )
        }

        Text(
            text = stringResource(R.string.ditribute_expense),
            modifier = Modifier.padding(
                start = Dimens.spacing16a,
                top = 20.dp,
                end = Dimens.spacing16a,
            ),
            style = AppTheme.typography.headline,
        )

        // The 64dp bottom padding keeps space below the last row inside the sheet.
        ContentSurface(modifier = Modifier.padding(top = Dimens.spacing16a, bottom = Dimens.spacing64a)) {
            Column {
                // Rows follow the declaration order of ExpenseType.values() with OTHER filtered
                // out by name, so renaming that constant would bring its row back.
                ExpenseType.values().filter { it.name != "OTHER" }
                    .forEachIndexed { index, expenseType ->
                        if (index != 0) {
                            // This is drawn before every row except the first, so it appears only
                            // between rows and never above the first or below the last.
                            drawTintedIcon(
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }

                        // Both when expressions must still cover OTHER because, as expressions
                        // over the enum, they have to be exhaustive. Its empty label and icon are
                        // not displayed while the filter above stays in place.
                        val expenseText = when (expenseType) {
                            ExpenseType.ESSENTIAL -> stringResource(R.string.expense_essential)
                            ExpenseType.PLEASURE -> stringResource(R.string.expense_pleasure)
                            ExpenseType.SAVING -> stringResource(R.string.expense_savings)
                            ExpenseType.EXTRA -> stringResource(R.string.expense_extra)
                            ExpenseType.OTHER -> ""
                        }

                        val expenseIcon = when (expenseType) {
                            ExpenseType.ESSENTIAL -> painterResource(id = R.drawable.ic_heart)
                            ExpenseType.PLEASURE -> painterResource(id = R.drawable.ic_like)
                            ExpenseType.SAVING -> painterResource(id = R.drawable.ic_empty_wallet)
                            ExpenseType.EXTRA -> painterResource(id = R.drawable.ic_forbidden)
                            ExpenseType.OTHER -> painterResource(id = R.drawable.ic_forbidden)
                        }

                        Row(
                            modifier = Modifier.clickable({
                                // The chosen type is delivered before the sheet is dismissed, so
                                // the caller handles the selection first.
                                expenseTypeClicked(expenseType)
                                onDismissRequest()
                            }).padding(all = Dimens.spacing16a),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                text = expenseText,
                                modifier = Modifier
                                    .weight(1f)
                                    .align(Alignment.CenterVertically),
                                style = AppTheme.typography.body,
                            )
                            Icon(
                                painter = expenseIcon,
                                contentDescription = expenseText,
                                modifier = Modifier
                                    .size(24.dp),
                            )
                        }
                    }
            }
        }
    }
}
