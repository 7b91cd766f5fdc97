/*
 * Holds reusable composable lambdas for dialog button labels, each showing one localized string.
 * Confirm and cancel take a RowScope receiver so they fit button slots, and the forgot-password
 * label does not.
 */
package app.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cysarex.R

object DialogComposables {
    val confirmButton: @Composable() RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.confirm),
        )
    }

    val cancelButton: @Composable() RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
        )
    }

    val forgotPasswordButton: @Composable() () -> Unit = {
        Text(
            text = stringResource(R.string.forgot_passwd_confirm),
        )
    }
}
