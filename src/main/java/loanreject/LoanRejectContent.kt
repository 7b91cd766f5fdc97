/*
 * Lays out the refusal screen as one centred column of texts and a button; it keeps no state and
 * leaves what happens next to the caller.
 */
package loanreject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import com.cysarex.R

/**
 * Body of the loan refusal screen: a title, an explanation and one button, which is the only
 * element that reacts to taps and calls onClick.
 */
@Composable
fun LoanRejectContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier goes on this column, and Arrangement.Center only centres the content
    // vertically when that modifier gives the column more height than the content needs.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.loan_reject_title),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline,
        )
        Text(
            text = stringResource(R.string.loan_reject_message),
            modifier = Modifier.padding(top = 16.dp),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        // The Spacer gets its size only from the 32dp top padding, which acts as a gap between the
        // message and the button.
        Spacer(modifier = Modifier.padding(top = 32.dp))
        // The button spans the full width, while the texts above are centred; the button's label
        // is its only child.
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.loan_reject_button))
        }
    }
}
