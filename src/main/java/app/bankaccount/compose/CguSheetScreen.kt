/*
 * Shows a bottom sheet with a title, the given terms text and a button that hides the sheet before
 * calling onDismiss. Also provides a bordered panel with a validate button and a pill-shaped link.
 * The validate button calls onValidateClicked, and the link calls onCGUClicked. The sheet's state
 * and coroutine scope are remembered per composition so the button can animate the sheet closed.
 */
package app.bankaccount.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import resources.R
import app.credit.products.AppTheme
import app.credit.products.Dimens
import app.credit.products.appClickable
import app.ui2.BkSheet
import app.ui2.contentButton

/**
 * With skipPartiallyExpanded = true the sheet has no half-open stop: it is either fully expanded
 * or hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CguSheet(cgu: String, modifier: Modifier = Modifier, onDismiss: () -> Unit) {
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // hide() is a suspend function, so the button needs a scope tied to this composition to call
    // it from a click lambda.
    val scope = rememberCoroutineScope()
    BkSheet(
        modalBottomSheetState,
        {
            onDismiss()
        },
        modifier,
        {}
    ) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.contentPadding)
        ) {
            Text(
                text = stringResource(R.string.cgu_title),
                modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.itemSpacing),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            Text(text = cgu, style = AppTheme.typography.body)

            contentButton(
                {
                    // Hide the sheet first, then notify the caller
                    scope.launch {
                        // hide() suspends until the hide animation ends, so onDismiss runs only
                        // once the sheet is gone. If the scope is cancelled first, hide() throws
                        // CancellationException and onDismiss is skipped.
                        modalBottomSheetState.hide()
                        onDismiss()
                    }
                },
                Modifier.padding(vertical = Dimens.itemSpacing).fillMaxWidth()
            ) {}

        }
    }
}

@Composable
fun validationSection(
    onValidateClicked: () -> Unit,
    onCGUClicked: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {

    // The 1 dp y-offset moves the whole bordered panel down without changing its measured size.
    // Only the top corners are rounded, at 28 dp.
    Column(
        modifier = modifier
            .offset(y = 1.dp)
            .border(
                BorderStroke(Dimens.borderWidth, AppTheme.colors.outline),
                RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
            )
            .padding(Dimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The enabled flag applies only to this button; the terms link below stays clickable
        // either way.
        contentButton(
            { onValidateClicked.invoke() },
            Modifier.padding(top = Dimens.smallSpacing, bottom = Dimens.itemSpacing).fillMaxWidth(),
            enabled
        ) {}

        // Modifier order matters here: border and appClickable come before the 12/6 dp padding, so
        // both the outline and the tap area enclose that padding around the text.
        Column(
            modifier = Modifier
                .padding(bottom = Dimens.itemSpacing)
                .border(
                    BorderStroke(Dimens.borderWidth, AppTheme.colors.outline),
                    RoundedCornerShape(28.dp)
                )
                .appClickable(onCGUClicked)
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(
                text = stringResource(R.string.cgu_link),
                color = AppTheme.colors.link,
                style = AppTheme.typography.label,
            )
        }
    }
}
