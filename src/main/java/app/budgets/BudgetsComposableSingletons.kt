/*
 * Defines two fixed spacers as composable lazy-item lambdas, one spacing16 tall and one spacing32a
 * tall. They are top-level values, so every use passes the same lambda instance.
 */
package app.budgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.Dimens

internal val itemLambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Dimens.spacing16))
}

internal val itemLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Dimens.spacing32a))
}
