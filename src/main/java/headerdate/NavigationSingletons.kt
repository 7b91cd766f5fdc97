/*
 * Provides the previous and next arrow icons as composable lambdas created once in an object. Each
 * one draws an image from a drawable resource at the fixed Dimens.iconSize, with a localized
 * content description for accessibility.
 */
package headerdate

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.cysarex.R
import app.credit.products.Dimens

internal object NavigationSingletons {
    val previousContent: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.icon_before),
            stringResource(R.string.header_date_cd_previous),
            Modifier.size(Dimens.iconSize),
        )
    }

    val nextContent: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.icon_after),
            stringResource(R.string.header_date_cd_next),
            Modifier.size(Dimens.iconSize),
        )
    }
}
