/*
 * Supplies lazy-list item content: Spacers of 8, 16, 16 and 24 dp and one themed line of text.
 * Each nested object declares Content as a LazyItemScope extension, and a matching val wraps it,
 * via run, in a composable lambda for a lazy list item slot.
 */
package app.goal.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme

object ListSamples {
    object Spacer8 {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    object Text {
        @Composable
        fun LazyItemScope.Content() {
            // The nested object Text has no invoke operator, so this call resolves to the
            // material3 Text composable. stringResource reads the string during composition, so
            // the text follows configuration changes such as locale.
            Text(
                text = stringResource(ProviderTitles.sampleText),
                color = AppTheme.colors.textColor,
                style = AppTheme.typo.textStyle,
            )
        }
    }

    object Spacer16 {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    /**
     * Draws the same 16 dp gap as Spacer16, but as a separate object with its own item value.
     */
    object Spacer16Alt {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    object Spacer24 {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }

    val spacer8Item: @Composable LazyItemScope.() -> Unit = {
        Spacer8.run { Content() }
    }

    /**
     * Inside ListSamples, the name Text refers to the nested object, so run targets it rather than
     * the composable.
     */
    val textItem: @Composable LazyItemScope.() -> Unit = {
        Text.run { Content() }
    }

    val spacer16Item: @Composable LazyItemScope.() -> Unit = {
        Spacer16.run { Content() }
    }

    val spacer16AltItem: @Composable LazyItemScope.() -> Unit = {
        Spacer16Alt.run { Content() }
    }

    val spacer24Item: @Composable LazyItemScope.() -> Unit = {
        Spacer24.run { Content() }
    }
}
