/*
 * Holds one shared composable lambda for lazy list items that draws a full-width BkDivider, padded
 * by Dimens.spacing16 on every side.
 */
package composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.BkDivider
import app.credit.products.Dimens

public object ItemSlots {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        BkDivider(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing16)
        )
    }
}
