package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.credit.products.AppTheme

/**
 * Screen with a small top app bar that has no title: only a navigation icon, and an optional
 * divider under the bar. Without a navigationIcon of the caller's, a back arrow calls onBackClick.
 * The system back gesture is not intercepted here. The content receives the scaffold padding and
 * the screen's snackbar host state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmallTopAppBarScreen(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    navigationIcon: (@Composable () -> Unit)? = null,
    content: @Composable (PaddingValues, SnackbarHostState) -> Unit,
) {
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    val snackbarHostState = remember { SnackbarHostState() }
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            Column {
                TopAppBar(
                    title = {},
                    navigationIcon = navigationIcon ?: {
                        IconButton(onClick = onBackClick) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    scrollBehavior = scrollBehavior,
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = AppTheme.colors.background,
                        scrolledContainerColor = AppTheme.colors.background,
                    ),
                )
                if (showDivider) HorizontalDivider()
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding -> content(padding, snackbarHostState) }
}
