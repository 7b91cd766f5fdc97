/*
 * Defines two composable lambdas for an empty state. Each draws one icon from AttrRes and uses the
 * same empty-state message as its accessibility description.
 */
package app.statements

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.res.AttrRes
import app.res.StringResources

object EmptyStateContent {
    val primaryContent: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = AttrRes.primaryIcon),
            contentDescription = stringResource(StringResources.emptyStateMessage)
        )
    }

    /**
     * Differs from primaryContent only in its icon resource.
     */
    val secondaryContent: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = AttrRes.secondaryIcon),
            contentDescription = stringResource(StringResources.emptyStateMessage)
        )
    }
}
