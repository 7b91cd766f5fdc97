/*
 * Supplies composable lambdas for a top bar's title and back icon. String, drawable and theme
 * values resolve when a lambda is composed, not when its getter is called.
 */
package app.evlera

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Icon
import androidx.compose.material3.Text

/**
 * Composable contents for the saved feed title and navigation icon.
 */
object EvleRaComposables {
    /**
     * A new lambda is returned on every call; the title text is centered and styled from AppTheme
     * typography.
     */
    fun getTitleContent(): @Composable () -> Unit {
        return {
            Text(
                text = stringResource(id = R.string.saved_feed_activity_title),
                textAlign = TextAlign.Center,
                style = AppTheme.typo.titleStyle
            )
        }
    }

    /**
     * contentDescription is null, so accessibility services treat the icon as decorative; its size
     * comes from Dimens.spacing24b and its tint from the theme.
     */
    fun getNavIconContent(): @Composable () -> Unit {
        return {
            Icon(
                painter = painterResource(id = R.drawable.ic_back_left),
                contentDescription = null,
                modifier = Modifier.size(Dimens.spacing24b),
                tint = AppTheme.colors.iconTint
            )
        }
    }
}
