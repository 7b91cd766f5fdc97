/*
 * Draws a 43dp row with a one-line explanation title at the start. At the end it shows either the
 * explanation through NorsaRaBreakdown or a placeholder string. Both inputs are fixed at
 * construction, so showing different text needs a new instance.
 */
package app.goal.ui

import androidx.compose.foundation.layout.Arrangement
import app.resources.ids.StringIds
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

class GoalExplanationContent(
    private val hasExplanation: Boolean,
    private val explanation: String,
) {
    @Composable
    operator fun invoke() {

        // The height is fixed and SpaceBetween pushes the title and the value to opposite ends of
        // the row.
        Row(
            modifier = Modifier
                .height(height = 43.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // maxLines = 1 keeps a long title from wrapping inside the fixed 43dp height.
            Text(
                text = stringResource(StringIds.explanationTitle),
                style = AppTheme.typo.body,
                modifier = Modifier.padding(start = 16.dp),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                maxLines = 1
            )

            // Both checks are needed. For example, hasExplanation = true with explanation = " "
            // still shows the placeholder, and so does hasExplanation = false with any text.
            if (hasExplanation && explanation.isNotBlank()) {
                NorsaRaBreakdown(
                    breakDownValue = explanation
                )
            } else {
                Text(
                    text = stringResource(StringIds.explanationPlaceholder),
                    style = AppTheme.typo.caption,
                    modifier = Modifier.padding(end = 16.dp),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.End
                )
            }
        }
    }

}
