/*
 * Supplies spacer content for lazy list items, typed to fit a lazy item's content parameter
 * directly. Both values insert the same horizontal gap of the shared 16a spacing.
 */
package melverex

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.Dimens

object ItemContents {
    val firstItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.width(Dimens.spacing16a)
        )
    }

    val secondItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.width(Dimens.spacing16a)
        )
    }

}
