/*
 * Holds two composable lambdas for the empty state of the recurring keywords list. The first is a
 * list item body: a spacer, then a badged icon with a message. The second is the text label for
 * the empty-state button.
 */
package app.ui.recurring

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.ui2.IconWithBadge
import com.cysarex.R

object RecurringKeywordsComposables {
    /**
     * The getter builds a new lambda on each read. Its LazyItemScope receiver means it can only
     * run inside a lazy list item. The 65 dp spacer pushes the badge down from the item's top.
     */
    val emptyStateContent: @Composable LazyItemScope.() -> Unit
        get() = {
            Spacer(modifier = Modifier.height(65.dp))
            IconWithBadge(
                textRes = R.string.recurring_keywords_empty_message_text,
                iconRes = R.drawable.ic_keywords_empty_state_action,
                color = AppTheme.colors.iconTint,
                onClick = { },
            )
        }

    /**
     * The label text is read from string resources and uses the theme's action text colour and
     * button typography.
     */
    val emptyStateButtonText:@Composable () -> Unit
            get() = {
            Text(
                text = stringResource(R.string.recurring_keywords_empty_button_text),
                color = AppTheme.colors.actionText,
                style = AppTheme.typography.buttonLabel
            )
        }
}
