/*
 * Lays out a screen in a Material 3 Scaffold whose centre-aligned top bar shows a title, a back
 * button and optional actions. The content receives both the Scaffold's padding and a horizontal
 * theme gradient. The top bar's scroll behaviour is linked to the Scaffold through nested
 * scrolling, so scrolling in the content moves the bar.
 */
package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.credit.products.AppTheme

/**
 * The default container colour is onPrimary with zero alpha, which is transparent. The same colour
 * is used when scrolled, so the bar does not change colour on scroll.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenWithBackBar(
    title: String,
    onBackPressed: () -> Unit,
    content: @Composable (PaddingValues, Brush) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.onPrimary.copy(alpha = 0f),
    snackbarHost: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    // With enter-always behaviour, the bar collapses as content scrolls up and reappears on any
    // downward scroll. The remembered state keeps its offset across recompositions.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())

    // The gradient runs left to right from the surface colour to onPrimary. It is only passed to
    // content, not drawn here.
    val gradient = AppTheme.colors.run {
        Brush.horizontalGradient(listOf(surface, onPrimary))
    }


    // Attaching the nested scroll connection here lets scrolling content drive the top bar's
    // collapse. The caller's modifier is chained after it.
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .then(modifier),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        title,
                        style = AppTheme.typo.title,
                        color = AppTheme.colors.secondary
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { onBackPressed() }) {
                        AppIcons.backIconComposable()
                    }
                },
                actions = actions,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = containerColor,
                    scrolledContainerColor = containerColor
                ),
                scrollBehavior = scrollBehavior
            )
        },
        snackbarHost = snackbarHost,
        content = { paddingValues -> content(paddingValues, gradient) },
    )
}
