/*
 * Supplies ready-made composable icon slots for navigation bar actions, namely back arrows and
 * help icons. Each lambda reads AppTheme colors when it is invoked, and the drawable-based ones
 * also call painterResource, so they must run inside a composition. The variants differ only in
 * image source, tint (primaryIcon or alternateIcon), padding and content description.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.credit.products.AppTheme
import app.resources.ids.R

object NavBarComposables {

    /**
     * Back arrow labelled "back" for accessibility and tinted with the primary icon color.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "back",
            tint = AppTheme.colors.primaryIcon
        )
    }

    val helpIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.help),
            contentDescription = "help",
            modifier = Modifier,
            tint = AppTheme.colors.primaryIcon)
    }
    /**
     * A null contentDescription leaves this icon unannounced by screen readers; it is inset 6dp at
     * the start and fixed at 24dp.
     */
    val paddedIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.help_padded),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 6.dp)
                .size(24.dp),
            tint = AppTheme.colors.primaryIcon
        )
    }

    /**
     * Identical to backIconLambda in image, label and tint.
     */
    val backIconSecondaryLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "back",
            tint = AppTheme.colors.primaryIcon
        )
    }

    /**
     * Same arrow as backIconLambda, but tinted with alternateIcon.
     */
    val backIconAlternateLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "back",
            tint = AppTheme.colors.alternateIcon
        )
    }

    val helpIconAlternateLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.help),
            contentDescription = "help",
            modifier = Modifier,
            tint = AppTheme.colors.alternateIcon)
    }


}
