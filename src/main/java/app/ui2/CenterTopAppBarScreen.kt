package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.credit.products.AppTheme

/**
 * Screen scaffold with a centred top app bar: [title] in the middle, [navigationIcon] at the start,
 * [actions] at the end, [actionsTrailing] floating at the bottom end over the content. The body
 * gets the scaffold's inner padding and the screen's background brush.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CenterTopAppBarScreen(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    actionsTrailing: @Composable () -> Unit = {},
    content: @Composable (PaddingValues, Brush) -> Unit,
) {
    val backgroundBrush = AppTheme.gradients.brush
    Scaffold(
        modifier = modifier,
        topBar = {
            CenterAlignedTopAppBar(
                title = title,
                navigationIcon = navigationIcon,
                actions = actions,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent),
            )
        },
        floatingActionButton = actionsTrailing,
        containerColor = AppTheme.colors.background,
    ) { innerPadding ->
        content(innerPadding, backgroundBrush)
    }
}
