/*
 * Supplies a Compose icon slot that draws the shared notice drawable, tinted with the theme's
 * secondary icon colour and nudged down slightly.
 */
package app.cashback.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.styles.CommonDrawables
import app.credit.products.AppTheme

object NoticeComposables {
    /**
     * Stored as a composable lambda value so callers can pass it directly as a slot argument; the
     * icon has no content description.
     */
    val noticeComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(CommonDrawables.noticeIcon),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp),
            tint = AppTheme.textFieldColors.secondaryIconTint
        )
    }
}
