package app.preferenceuser.ui

import androidx.compose.runtime.Composable
import w0.l_2

object ComposableSingletons {

    /**
     * A single shared lambda, so every caller reuses the same composable content.
     */
    val content: @Composable () -> Unit = {
        l_2.a()
    }
}
