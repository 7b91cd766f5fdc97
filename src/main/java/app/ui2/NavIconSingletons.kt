/*
 * Keeps two static composable lambdas for navigation icon slots: one draws nothing, the other an
 * auto-mirrored back arrow described as "back" for accessibility.
 */
package app.ui2

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

object NavIconSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = {
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back"
        )
    }
}
