/*
 * Holds four reusable composable lambdas, a headline title and three icons, so screens can pass
 * the same slot content without rebuilding it. None of the icons has a content description.
 */
package app.feed

import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.r
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import com.cysarex.R
import d3.TextAlign
import e3.Dp
import o2.painterResource
import o2.stringResource
import w0.Icon
import w0.Text

object SettingsMenuSingletons {
    val forYouTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.for_you_page_activity_title),
            style = AppTheme.typo.headline,
            textAlign = TextAlign.a(),
        )
    }

    /**
     * Shares the spacing24b token and the icon color with settingIcon.
     */
    val profileIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_profile_circle),
            contentDescription = null,
            modifier = Modifier.r(Dimens.spacing24b),
            tint = AppTheme.colors.icon,
        )
    }

    val settingIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_setting_5),
            contentDescription = null,
            modifier = Modifier.r(Dimens.spacing24b),
            tint = AppTheme.colors.icon,
        )
    }

    /**
     * Unlike the other two icons, it sets no tint, uses the spacing16d token and adds a 6 dp end
     * argument.
     */
    val addIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_add_white),
            contentDescription = null,
            modifier = Modifier.m(end = Dp(6f)).r(Dimens.spacing16d),
        )
    }
}
