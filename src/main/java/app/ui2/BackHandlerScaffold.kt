@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.credit.products.AppTheme

/**
 * Scaffold with a TopAppBar showing an optional title and back button.
 *
 * @param onBackPressed Lambda called when the back button is clicked
 * @param modifier Modifier for the Scaffold
 * @param containerColor TopAppBar container color
 * @param title Optional title text for the TopAppBar
 * @param nestedScroll Connect the content's nested scrolling to the TopAppBar scroll behavior
 * @param showBackButton Show back arrow in navigation icon
 * @param snackbarHost Snackbar host composable
 * @param actions TopAppBar actions area
 * @param content Main content with PaddingValues and the background Brush
 */
@Composable
fun BackHandlerScaffold(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    containerColor:
        androidx.compose.ui.graphics.Color =
        AppTheme.colors.background,
    title: String? = null,
    nestedScroll: Boolean = true,
    showBackButton: Boolean = true,
    snackbarHost:
        @Composable
        () -> Unit = {},
    actions:
        @Composable
        RowScope.() -> Unit =
        {
        },
    content:
        @Composable
        (
            PaddingValues,
            Brush,
        ) -> Unit,
) {
    // Top app bar scroll behavior
    val topAppBarScrollBehavior =
        TopAppBarDefaults
            .enterAlwaysScrollBehavior(rememberTopAppBarState())

    // Background brush for content area
    val backgroundBrush =
        Brush
            .verticalGradient(
                listOf(
                    AppTheme.colors.gradientStart,
                    AppTheme.colors.background,
                ),
            )

    // Scaffold with optional nested scroll connection
    Scaffold(
        modifier =
            Modifier
                .then(if (nestedScroll) Modifier.nestedScroll(topAppBarScrollBehavior.nestedScrollConnection) else Modifier)
                .then(modifier),
        topBar = {
            TopAppBar(
                title = {
                    title?.let {
                        // Emitted only when title is non-null; a null title leaves the bar's title
                        // slot empty while the bar keeps its height and background.
                        Text(
                            it,
                            style = AppTheme.typography.titleMedium,
                            color = AppTheme.colors.textPrimary,
                        )
                    }
                },
                navigationIcon = {
                    if (showBackButton) {
                        // With showBackButton false the navigation slot stays empty, so
                        // onBackPressed is never reachable from this bar.
                        IconButton(onClick = { onBackPressed() }) {
                            // contentDescription is null, so accessibility services get no label
                            // for the back button from this icon.
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null,
                                tint = AppTheme.colors.textPrimary,
                            )
                        }
                    }
                },
                actions = actions,
                colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = containerColor,
                        scrolledContainerColor = containerColor,
                    ),
                scrollBehavior = topAppBarScrollBehavior,
            )
        },
        snackbarHost = snackbarHost,
        containerColor = AppTheme.colors.background.copy(alpha = 0f),
    ) { innerPadding ->
        // Render content with padding and background brush
        content(innerPadding, backgroundBrush)
    }
}
