/*
 * Holds spacer item lambdas for lazy lists, built once so the same instances can be reused. The
 * top spacer is spacing16a high; the bottom and middle spacers are both spacing32a high.
 */
package app.goal.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.Dimens

/**
 * Singletons
 */
object ArticleListSingletons {

    val spacerTop: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.spacing16a))
    }

    val spacerBottom: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.spacing32a))
    }

    val spacerMiddle: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.spacing32a))
    }
}
