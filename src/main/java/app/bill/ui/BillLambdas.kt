/*
 * Keeps composable lambdas in object properties so each is built once and the same instance is
 * passed wherever bill screens need list or button content. The two list-item lambdas have
 * identical bodies, each adding a vertical gap of the spacing16 dimension between items. The
 * button lambda lays out an icon and a label side by side.
 */
package app.bill.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R

/**
 * Singleton object containing cached lambda functions for bill display.
 */
object BillLambdas {
    
    /**
     * Cached lambda for a spacer list item
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.spacing16))
    }
    
    /**
     * Cached lambda for content spacer rendering
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.spacing16))
    }
    
    /**
     * Cached lambda for optimize bill button content
     */
    val optimizeBillContent: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(Dimens.iconTextSpacing), verticalAlignment = Alignment.CenterVertically) {
            // A tint of Color.Unspecified draws the drawable in its own colors instead of
            // recoloring it, and the null contentDescription hides the icon from accessibility
            // services, leaving the label to describe the action.
            Icon(
                painter = painterResource(R.drawable.ic_bill),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            // Row's spacedBy puts iconTextSpacing between icon and label, and CenterVertically
            // aligns the label with the 20 dp icon.
            Text(
                text = stringResource(R.string.optimize_bill_action),
                color = AppTheme.colors.actionText,
                style = AppTheme.typography.actionLabel
            )
        }
    }
}
