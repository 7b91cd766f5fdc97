/*
 * Shows a modal bottom sheet where the user turns accounts on or off, grouped by bank.
 * AccountSelectionSheet lays out a header with a back icon and title, then a scrolling column with
 * one card per AccountBankChoice from bankAccountCard. Each card holds one accountCheckbox row per
 * AccountChoice. No selection state is kept here: each toggle reports a changed copy through
 * onAccountCheck, and the caller must pass in an updated list for the switch to move. Closing goes
 * through onDismiss, either from BkSheet or from the back icon once the hide animation ends.
 */
package app.accountselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickable
import app.res.styles.BkCard
import app.ui2.BkSheet
import app.ui2.toggle
import com.cysarex.R
import com.cysarex.data.entity.AccountBankChoice
import com.cysarex.data.entity.AccountChoice
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountSelectionSheet(
    accountChoiceWithBankList: List<AccountBankChoice>,
    onAccountCheck: (AccountChoice) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {

    // skipPartiallyExpanded = true gives the sheet no half-open state, so it is either fully
    // expanded or hidden.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The hide coroutine started from the back icon runs in this scope, which is tied to this
    // composition and is cancelled if the sheet leaves it.
    val scope = rememberCoroutineScope()

    BkSheet(
        state = modalBottomSheetState,
        onDismiss = { onDismiss() },
        modifier = modifier,
        content = {
            Column(
                modifier = Modifier
                    .background(color = AppTheme.colors.background)
                    .padding(all = Dimens.spacing16a),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier.padding(top = Dimens.spacing16a),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icons_ui_light_back),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(all = Dimens.spacing4a)
                            .clickable({
                                scope.launch {
                                    // hide() suspends in this scope until the sheet is gone, and
                                    // the caller is told only once the hide animation has ended.
                                    modalBottomSheetState.hide()
                                }.invokeOnCompletion {
                                    // invokeOnCompletion also runs when the hide coroutine is
                                    // cancelled or fails, so the visibility check stops onDismiss
                                    // from firing while the sheet is still showing.
                                    if (!modalBottomSheetState.isVisible) onDismiss()
                                }
                            })
                            .size(Dimens.spacing24b),
                        tint = AppTheme.colors.primary
                    )

                    Text(
                        text = stringResource(id = R.string.accounts_selection),
                        modifier = Modifier
                            .weight(1f),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typo.body,
                    )

                    // Reserves width on the right of the row, opposite the back icon, so the
                    // weighted title's centre sits nearer the middle of the sheet.
                    Spacer(modifier = Modifier.width(Dimens.spacing24b))

                }

                // This is a plain verticalScroll rather than a lazy list, so every bank card and
                // account row is composed at once; an empty list leaves only the header.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState())
                ) {

                    accountChoiceWithBankList.forEach { accountChoiceWithBank ->

                        bankAccountCard(
                            accountChoiceWithBank = accountChoiceWithBank,
                            onAccountCheck = onAccountCheck
                        )

                    }

                }

            }
        }
    )

}

/**
 * Builds the card for one bank: its name as a heading, then one toggle row per account in that
 * bank, in list order.
 */
@Composable
private fun bankAccountCard(
    accountChoiceWithBank: AccountBankChoice,
    onAccountCheck: (AccountChoice) -> Unit,
    modifier: Modifier = Modifier
) {

    BkCard(
        modifier = modifier
            .padding(top = Dimens.spacing16a)
    ) {

        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.spacing16a)
                .padding(top = Dimens.spacing16a, end = Dimens.spacingEnd),
            horizontalAlignment = Alignment.Start
        ) {

            // A null bank name becomes an empty heading, and Kotlin's uppercase() does not depend
            // on locale; names too long for one line end in an ellipsis.
            Text(
                text = accountChoiceWithBank.bank.name.orEmpty().uppercase(),
                modifier = Modifier
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typo.subtitle
            )

            accountChoiceWithBank.accountChoiceList.forEach { accountChoice ->

                accountCheckbox(
                    accountChoice = accountChoice,
                    onAccountCheck = onAccountCheck
                )

            }

        }

    }

}

@Composable
private fun accountCheckbox(
    accountChoice: AccountChoice,
    onAccountCheck: (AccountChoice) -> Unit,
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) lets the name take whatever space the toggle leaves, so a long name is cut
        // with an ellipsis instead of pushing the toggle off the row.
        Text(
            text = accountChoice.account.name,
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.spacingEnd),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typo.button,
        )

        // checked comes only from accountChoice.isSelected, and the lambda sends a copy with the
        // new value without changing the original, so the switch moves only when recomposed with
        // an updated choice.
        toggle(
            checked = accountChoice.isSelected,
            onCheckedChange = { checked ->
                onAccountCheck(
                    accountChoice.copy(isSelected = checked)
                )
            }
        )

    }

}
