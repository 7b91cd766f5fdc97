/*
 * Compose dialog body that lets the user pick accounts, grouped by bank, as a search filter.
 * FilterDialogContent keeps one flat list of (checked, account) pairs, seeded from the accounts
 * already selected in filterData. BankCheckRow and AccountCheckRow only read that list and report
 * toggles through callbacks, which replace the whole list so the screen recomposes. A bank row
 * shows as checked only when all of its accounts are checked, and toggling it sets all of them at
 * once. The checked accounts leave this composable only when the validate button calls
 * onClickFilter.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.clickableItem
import app.ui2.iconTextButton
import app.ui2.labelButton
import com.cysarex.R
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.Bank
import com.cysarex.data.entity.FilterCriteria
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlin.Pair

@Composable
fun FilterDialogContent(
    accountBankList: List<Pair<Bank, List<Account2>>>,
    filterData: FilterCriteria.FilterData,
    onClickFilter: (List<Account2>) -> Unit,
    modifier: Modifier = Modifier,
) {

    // remember has no keys, so the list is built once on first composition and later changes to
    // accountBankList or filterData are ignored while this stays composed. Matching is by id:
    // banks [A(id 1), B(id 2)] with selection [id 2] give [(false, A), (true, B)]. Selected
    // accounts that are missing from accountBankList are dropped.
    val accountList = remember {
        mutableStateOf<List<Pair<Boolean, Account2>>>(
            accountBankList
                .flatMap { entry -> entry.second }
                .map { account -> Pair(filterData.filterAccount.accountChoice.accountSelectList.any {it.id == account.id}, account)}
        )
    }

    Column(
        modifier = modifier,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.spacing16e),
            text = stringResource(R.string.search_filter_by_accounts),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )


        // weight(1f) gives the list the height left over, so the reset and validate buttons stay
        // visible below it.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
        ) {
            // One lazy item per bank card; the accounts inside a card are laid out eagerly by
            // forEach.
            items(accountBankList.size) { index ->
                val pair = accountBankList[index]

                Column(
                    modifier = Modifier
                        .padding(bottom = Dimens.itemSpacing)
                        .border(
                            width = Dimens.borderWidth,
                            color = AppTheme.colors.cardBorder,
                            shape = RoundedCornerShape(Dimens.cornerRadius)
                        )
                        .padding(horizontal = Dimens.cardPadding, vertical = 12.dp)
                ) {
                    // The bank toggle matches accounts by bankId against bank.id across the whole
                    // flat list, not only this card's list. For example, a bank with one of two
                    // accounts checked shows unchecked, and a tap sets both to true.
                    BankCheckRow(
                        bank = pair.first,
                        accountChecked = accountList.value ,
                        onCheckBank = { checked ->
                            accountList.value = accountList.value
                                .map { oldPair ->
                                    if  (oldPair.second.bankId == pair.first.id) {
                                        oldPair.copy(first = checked)
                                    } else {
                                        oldPair
                                    }

                                }
                        },
                        modifier = Modifier.padding(bottom = 12.dp)
                    )

                    // Rows come from the bank's own account list, but each row's checked state is
                    // looked up by id in accountList.
                    pair.second.forEach { account ->
                        AccountCheckRow(
                            account = account,
                            accountChecked = accountList.value ,
                            modifier = Modifier.padding(start = Dimens.itemSpacing, bottom = Dimens.itemSpacing),
                            onCheckAccount = { checked ->
                                accountList.value = accountList.value
                                    .map { oldPair ->
                                        if  (oldPair.second.id == account.id) {
                                            // Every pair with this id is updated, so duplicate ids
                                            // across banks toggle together.
                                            oldPair.copy(first = checked)
                                        } else {
                                            oldPair
                                        }

                                    }
                            }
                        )
                    }
                }
            }
        }

        // Recomputed on each recomposition. It is true as soon as any single pair is checked.
        val filterSelected =  accountList.value.filter {
            it.first
        }.isNotEmpty()

        // Clears every selected account
        AnimatedVisibility(visible = filterSelected) {
            // Reset keeps every account and only clears the flags, which makes filterSelected
            // false and hides this button again.
            iconTextButton(
                text = stringResource(R.string.search_filter_remove_filters),
                onClick = {
                    accountList.value = accountList.value.map { it.copy(first = false) }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                contentColor = AppTheme.colors.accent,
                textStyle = AppTheme.typography.actionLabel,
                leadingIcon = painterResource(R.drawable.ic_refresh_left),
            )
        }

        // Bouton pour valider le filtre
        labelButton(
            text = stringResource(R.string.search_filter_validate),
            onClick = {
                onClickFilter.invoke(accountList.value.filter {
                    // The result keeps the flattened bank-by-bank order. If nothing is checked,
                    // onClickFilter receives an empty list.
                    it.first
                }
                    .map {
                        it.second
                    })
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.itemSpacing)
                .padding(top = 12.dp),
        )

    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BankCheckRow(
    bank: Bank,
    accountChecked: List<Pair<Boolean, Account2>>,
    onCheckBank: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {


    // Filtering the full state list by bankId means this bank's state depends on whatever accounts
    // share its id, not on the card's list.
    val banksAccount = accountChecked.filter { it.second.bankId == bank.id }
    // The isNotEmpty guard is needed because all returns true on an empty list. Without it, a bank
    // with no accounts would show as checked; with it, the bank stays unchecked even after a tap,
    // since no pair matches.
    val checked = banksAccount.isNotEmpty() && banksAccount.all { it.first }

        Row(
             modifier = modifier
                .clickableItem({
                    // The row click and the checkbox both send the negation of the derived state.
                    // A partly checked bank therefore becomes fully checked.
                    onCheckBank(!checked)
                }),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            GlideImage(
                model = bank.logoUrl,
                contentDescription = null,
                modifier = Modifier.size(Dimens.logoSize),
            )

            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
                text = bank.name ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bankLabel
            )


            // Removing the minimum interactive size drops the checkbox's enforced touch padding so
            // the row stays compact; the clickable row still takes taps.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                Checkbox(
                    checked = checked,
                    onCheckedChange = { onCheckBank(!checked) },
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppTheme.colors.checkboxChecked,
                        uncheckedColor = AppTheme.colors.checkboxUnchecked,
                        checkmarkColor = AppTheme.colors.accent,
                    ),
                )
            }

    }
}

@Composable
private fun AccountCheckRow(
    account: Account2,
    accountChecked: List<Pair<Boolean, Account2>>,
    modifier: Modifier = Modifier,
    onCheckAccount: (Boolean) -> Unit
) {

    // The first pair with a matching id decides the state. An account missing from the list reads
    // as unchecked.
    val checked = accountChecked.firstOrNull {
        it.second.id == account.id
    }?.first ?: false
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clickableItem({
                // Sends the inverse of the current state, so the row click and the checkbox always
                // agree.
                onCheckAccount(!checked)
            })
    ) {
        Text(
           modifier = Modifier
               .weight(1f)
               .padding(end = 12.dp),
            text = account.name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.accountLabel)

        // Same compact checkbox sizing as in BankCheckRow, with the row itself handling taps.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            Checkbox(
                checked = checked,
                onCheckedChange = { onCheckAccount(!checked) },
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.checkboxChecked,
                    uncheckedColor = AppTheme.colors.checkboxUnchecked,
                    checkmarkColor = AppTheme.colors.accent,
                ),
            )
        }
    }
}
