package ui.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.credit.products.AppTheme
import app.res.StringResources
import d3.j_2
import f0.v_2
import w0.b

object PagerContent {
    /**
     * Lambda receives the page index; the pager must be sized to the three handled pages.
     */
    @OptIn(ExperimentalFoundationApi::class)
    val pagerContent: @Composable v_2.(page: Int) -> Unit =
        { page ->
            when (page) {
                // Every page uses the same color, style and alignment; only the text resource
                // differs.
                0 -> {
                    b(
                        text = stringResource(StringResources.pager_first_page),
                        modifier = Modifier.h(),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typo.textStyle,
                        textAlign = j_2.a
                    )
                }

                // Index 1 shows the second-page text.
                1 -> {
                    b(
                        text = stringResource(StringResources.pager_second_page),
                        modifier = Modifier.h(),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typo.textStyle,
                        textAlign = j_2.a
                    )
                }

                // Any index other than 0, 1 or 2 falls through the when and renders nothing.
                2 -> {
                    b(
                        text = stringResource(StringResources.pager_third_page),
                        modifier = Modifier.h(),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typo.textStyle,
                        textAlign = j_2.a
                    )
                }
            }
        }
}
