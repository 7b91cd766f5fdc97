/*
 * Holds three composable lambdas as object properties, so each is created once and the same
 * instance is reused wherever it is passed.
 */
package app.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.calnetor.di.IconIds
import app.resources.ids.StringIds

/**
 * Holds reusable composable lambdas.
 */
@Suppress("ObjectPropertyName")
object ComposableSingletons {


    /**
     * Colour and style are read from AppTheme when the lambda is composed, not when it is created.
     */
    val titleText: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.title),
            color = AppTheme.colors.primary,
            style = AppTheme.typo.body
        )
    }

    /**
     * Color.Unspecified stops the icon being tinted, so the painter keeps its own colours.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconIds.icon),
            contentDescription = stringResource(
                StringIds.iconDescription
            ),
            tint = Color.Unspecified
        )
    }

    val messageText: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.message),
            color = AppTheme.colors.onBackground,
            style = AppTheme.typo.caption
        )
    }
}
