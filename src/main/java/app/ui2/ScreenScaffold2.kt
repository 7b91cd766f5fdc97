/*
 * Wraps the Material 3 Scaffold so each screen gets a top app bar whose container colour defaults
 * to the theme primary. Content receives the inner padding and a vertical primary-to-secondary
 * gradient brush, and must apply both itself.
 */
package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.credit.products.AppTheme

// Scaffold with a themed top bar; the content also receives the background gradient brush.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TitledScreen(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    containerColor: Color = AppTheme.colors.primary,
    content: @Composable (PaddingValues, Brush) -> Unit
) {
    // The brush is rebuilt on each recomposition from the current theme colours, so a theme change
    // also changes the gradient.
    val bgBrush = Brush.verticalGradient(
        colors = listOf(
            AppTheme.colors.primary,
            AppTheme.colors.secondary
        )
    )
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = title,
                navigationIcon = navigationIcon,
                actions = actions,
                colors = TopAppBarDefaults.topAppBarColors().copy(
                    containerColor = containerColor
                )
            )
        },
        floatingActionButton = floatingActionButton,
        content = { innerPadding -> content(innerPadding, bgBrush) }
    )
}
