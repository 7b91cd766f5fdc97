/*
 * Builds the budget page: a medium top app bar with a back action, plus a settings icon when
 * budgets exist, over a content area. The content area shows either an empty-state screen or the
 * budget screen. All data comes from BudgetViewModel.State and every user action leaves through a
 * callback, so neither function keeps state of its own.
 */
package com.cysarex.ui.budgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.billing.MoneyFormatter
import app.budget.ui.BudgetEmptyScreen
import app.budget.ui.BudgetScreen
import app.category2.Budget
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.navigation2.OfferwallNavigator
import androidx.compose.ui.graphics.SolidColor
import components.MediumTopAppBarScreen
import com.cysarex.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun budgetScreen(
    state: BudgetViewModel.State,
    onBackPressed: () -> Unit,
    onSettingsClicked: () -> Unit,
    onEmptyButtonClicked: () -> Unit,
    openOfferwall: (OfferwallNavigator.OfferwallEntryPoint) -> Unit,
    onCategoryClicked: (Budget) -> Unit,
    onCategoryLongClicked: (Budget) -> Unit,
    onOverBudgetClicked: () -> Unit,
    currencyFormatter: MoneyFormatter,
    modifier: Modifier = Modifier
) {
    // The content lambda ignores its second parameter and passes on only the padding values. It
    // paints the background with a solid brush of the theme's background color.
    MediumTopAppBarScreen(
        title = stringResource(id = R.string.budget_page_title),
        onBack = onBackPressed,
        content = { paddingValues, _ ->
            budgetContent(
                state = state,
                onEmptyButtonClicked = onEmptyButtonClicked,
                openOfferwall = openOfferwall,
                onCategoryClicked = onCategoryClicked,
                onCategoryLongClicked = onCategoryLongClicked,
                onOverBudgetClicked = onOverBudgetClicked,
                paddingValues = paddingValues,
                brush = SolidColor(AppTheme.colors.background),
                currencyFormatter = currencyFormatter,
                modifier = Modifier.fillMaxSize()
            )
        },
        modifier = modifier,
        actions = {
            if (!state.isEmpty) {
                // Tint Unspecified keeps the drawable's own colors. The settings action is hidden
                // when state.isEmpty is set, which is the same flag that shows the empty screen.
                Icon(
                    painter = painterResource(id = R.drawable.ic_settings),
                    contentDescription = stringResource(id = R.string.budgets_manage),
                    modifier = Modifier.padding(end = Dimens.spacing16a)
                        .size(Dimens.iconSize)
                        .appClickable(onClick = onSettingsClicked, showIndication = false),
                    tint = Color.Unspecified,
                )
            }
        }
    )
}


/**
 * Receives the brush and padding from budgetScreen instead of reading them itself. It forwards
 * every callback except back and settings, which belong to the app bar.
 */
@Composable
private fun budgetContent(
    state: BudgetViewModel.State,
    onEmptyButtonClicked: () -> Unit,
    openOfferwall: (OfferwallNavigator.OfferwallEntryPoint) -> Unit,
    onCategoryClicked: (Budget) -> Unit,
    onCategoryLongClicked: (Budget) -> Unit,
    onOverBudgetClicked: () -> Unit,
    paddingValues: PaddingValues,
    brush: Brush,
    currencyFormatter: MoneyFormatter,
    modifier: Modifier = Modifier
) {

    // Only the top value of paddingValues is applied, so the bottom and side padding from the app
    // bar screen are not used here.
    Box(
        modifier = modifier
            .background(brush)
            .padding(top = paddingValues.calculateTopPadding()),
        contentAlignment = Alignment.TopStart
    ) {
        // The empty state gets spacing16a padding on all sides and fills only the width, while the
        // budget screen fills the whole box.
        if (state.isEmpty) {
            BudgetEmptyScreen(
                onEmptyButtonClicked = onEmptyButtonClicked,
                modifier = Modifier
                    .padding(all = Dimens.spacing16a)
                    .fillMaxWidth()
            )
        } else {
            // Receives the whole state object along with the offerwall, category click, long click
            // and over-budget callbacks.
            BudgetScreen(
                state = state,
                openOfferwall = openOfferwall,
                onCategoryClicked = onCategoryClicked,
                onCategoryLongClicked = onCategoryLongClicked,
                onOverBudgetClicked = onOverBudgetClicked,
                currencyFormatter = currencyFormatter,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
