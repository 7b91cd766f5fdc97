/*
 * Builds the editable body of the incomes goal card: a title, a bordered row with a numeric field,
 * a euro sign and an icon, and an info text pair below it. The field starts from customAmount, and
 * each edit goes straight to onDataInputChange, so the caller keeps the typed value. The amount
 * value only feeds the info text. Both inputs are State objects read here, so a change to either
 * one recomposes this content.
 */
package com.teltaren.goal

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import app.goal.ui.AppResources
import app.goal.ui.ProviderTitles
import app.credit.products.AppTheme
import app.ui2.showTextPair
import app.ui2.showNumericTextField

/**
 * Declared on ColumnScope, so it can only be called inside a column, but it adds its own nested
 * full-width column instead of using the parent's arrangement.
 */
@Composable
@Suppress("LongParameterList", "FunctionNaming")
fun ColumnScope.GoalEditCardContent(
    amount: State<String>,
    customAmount: State<String>,
    onDataInputChange: (String) -> Unit
) {
    return Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier.height(16.dp)
        )

        Text(
            text = stringResource(ProviderTitles.incomesCardTitle),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = AppTheme.typography.title
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(56.dp)
                .border(2.dp, AppTheme.colors.border, RoundedCornerShape(5.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // initChar takes customAmount.value on each recomposition, and maxLength is passed as
            // 5; the lambda forwards each new value unchanged, with no checks here.
            showNumericTextField(
                initChar = customAmount.value,
                maxLength = 5,
                onValueChange = { value: String ->
                    onDataInputChange.invoke(value)
                }
            )

            Text(
                text = "€",
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )

            Spacer(
                modifier = Modifier.width(16.dp)
            )

            Icon(
                painter = painterResource(AppResources.amountIcon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.LightGray
            )
        }
        // The info text is formatted with amount.value, so it follows the stored amount, not what
        // is currently typed in the field above.
        showTextPair(
            stringResource(ProviderTitles.incomesInfoTitle),
            stringResource(ProviderTitles.incomesInfoText, amount.value)
        )
    }
}
