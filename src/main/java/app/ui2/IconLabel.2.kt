package app.ui2

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.credit.products.AppTheme
import w0.o1_2

@Composable
fun IconLabel(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // The tint always comes from the theme's default icon tint, and callers cannot override it
    // through this function.
    o1_2.a(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = AppTheme.instance.getColors().iconTintDefault
    )
}
