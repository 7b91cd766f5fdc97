/*
 * Keeps composable content lambdas as fields of one object, so each is built once when the object
 * is first used and callers pass the same instance rather than writing the content inline. Three
 * draw an icon tinted pastel blue, two of them followed by a call-to-action label. None add a
 * container, so the slot that calls them decides how the pieces are laid out.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.R
import app.credit.products.AppTheme
import app.credit.products.Dimens

internal object HomeSingletons {
    /**
     * A null content description marks the icon as decorative for accessibility; its end gap is a
     * fixed 6.dp, not the shared icon spacing.
     */
    val RefreshIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_refresh_left),
            null,
            Modifier
                .padding(end = 6.dp)
                .size(Dimens.iconSize),
            tint = AppTheme.colors.bluePastel
        )
    }
    val AddIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_round_add),
            null,
            Modifier
                .padding(end = Dimens.iconSpacing)
                .size(Dimens.iconSize),
            tint = AppTheme.colors.bluePastel
        )
        Text(
            stringResource(id = R.string.home_empty_state_cta),
            color = AppTheme.colors.bluePastel,
            style = AppTheme.typo.buttonText
        )
    }
    /**
     * Emits exactly the same icon and label as AddIconLambda.
     */
    val EmptyStateLambda: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_round_add),
            null,
            Modifier
                .padding(end = Dimens.iconSpacing)
                .size(Dimens.iconSize),
            tint = AppTheme.colors.bluePastel
        )
        Text(
            stringResource(id = R.string.home_empty_state_cta),
            color = AppTheme.colors.bluePastel,
            style = AppTheme.typo.buttonText
        )
    }
    /**
     * The ColumnScope receiver lets this be passed where Column content is expected; it paints a
     * full-width block 83.dp tall in the placeholder background colour.
     */
    val CardLambda: @Composable (ColumnScope.() -> Unit) = {
        Spacer(
            Modifier
                .background(AppTheme.colors.placeholderBackground)
                .fillMaxWidth()
                .height(83.dp)
        )
    }
}
