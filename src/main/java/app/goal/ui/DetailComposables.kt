package app.goal.ui

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.q_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme
import app.credit.products.Dimens
import b0.x0_2
import c0.LazyItemScope
import o2.StringResources_androidKt
import w0.Text

object DetailComposables {
    
    /**
     * This is stored once on the object, so every lazy list that uses it gets the same lambda
     * instance.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        DetailItemContent.render(this)
    }
    
    val titleContent: @Composable () -> Unit = {
        DetailTitleContent.render()
    }
    
    object DetailItemContent {
        @Composable
        fun render(item: LazyItemScope) {
            x0_2.a(
                modifier = SizeKt.i(
                    modifier = Modifier,
                    dp = Dimens.spacing32a
                )
            )
        }
    }
    
    object DetailTitleContent {
        @Composable
        fun render() {
            // The string, style and colour are read before Text is called, but they are passed in
            // the same way as inline arguments.
            val title = StringResources_androidKt.d(ProviderTitles.sectionTitle)
            val titleStyle = AppTheme.typo.body()
            val titleColor = AppTheme.colors.textPrimary()
            Text(
                text = title,
                // horizontal padding only
                modifier = q_2.k(
                    Modifier,
                    Dimens.spacing4a,
                    0.0f,
                    2,
                    null
                ),
                color = titleColor,
                style = titleStyle
            )
        }
    }
}
