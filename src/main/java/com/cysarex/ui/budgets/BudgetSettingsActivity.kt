/*
 * Shows a settings screen for one budget, whose only entry opens the account selection for that
 * budget. The budget id comes from the intent built by createIntent and is passed on unchanged; a
 * missing extra reads as 0.
 */
package com.cysarex.ui.budgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import com.cysarex.R
import components.MediumTopAppBarScreen

/**
 * Settings of one budget: from here the user changes the accounts that the budget covers.
 */
class BudgetSettingsActivity : AppCompatActivity() {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val budgetId = intent.getLongExtra(EXTRA_BUDGET_ID, 0L)
        setContent {
            // MediumTopAppBarScreen supplies paddingValues for its bar, and the column applies
            // them before laying out the row.
            MediumTopAppBarScreen(
                title = stringResource(R.string.budgets_manage),
                onBack = { finish() },
                content = { paddingValues, _ ->
                    Column(modifier = Modifier.padding(paddingValues).fillMaxWidth()) {
                        // The whole row is the tap target: clickable comes before the padding, so
                        // the padded area reacts too.
                        Text(
                            text = stringResource(R.string.budgets_account_selection),
                            style = AppTheme.typo.bodyMedium,
                            modifier = Modifier
                                .fillMaxWidth()
                                .appClickable(onClick = { openAccountSelection(budgetId) })
                                .padding(Dimens.spacingMedium),
                        )
                        HorizontalDivider()
                    }
                },
            )
        }
    }

    private fun openAccountSelection(budgetId: Long) {
        // The budget id read in onCreate is handed on with a fixed true flag, and no result comes
        // back to this screen.
        startActivity(BudgetAccountSelectionActivity.createIntent(this, budgetId, true))
    }

    companion object {
        private const val EXTRA_BUDGET_ID = "budgetId"

        /**
         * Builds the only intent this activity reads; EXTRA_BUDGET_ID must match the key read in
         * onCreate.
         */
        @JvmStatic
        fun createIntent(context: Context, budgetId: Long): Intent =
            Intent(context, BudgetSettingsActivity::class.java).putExtra(EXTRA_BUDGET_ID, budgetId)
    }
}
