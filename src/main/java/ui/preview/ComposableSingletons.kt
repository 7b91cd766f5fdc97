/*
 * Keeps two composable lambdas in a singleton: one draws a themed text label and one draws an icon
 * with its description.
 */
package ui.preview

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.resources.ids.StringIds
import app.resources.ids.DrawableRes

@Suppress("ClassName")
internal object ComposableSingletons {
	/**
	 * Since these are var, any code in the module can swap either lambda.
	 */
	var `lambda1Text`: @Composable () -> Unit = { Text(text = stringResource(StringIds.label), color = AppTheme.colors.textColor, style = AppTheme.typo.textStyle) }
	/**
	 * Color.Unspecified leaves the painter's own colours untinted.
	 */
	var `lambda2Icon`: @Composable () -> Unit = { Icon(painter = painterResource(DrawableRes.icon), contentDescription = stringResource(StringIds.iconDescription), tint = Color.Unspecified) }
}
