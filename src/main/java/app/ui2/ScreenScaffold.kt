package app.ui2

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.credit.products.AppTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import w0.c
import androidx.compose.material3.rememberTopAppBarState

/**
 * Screen scaffold with a top app bar that shows a title and a back button.
 *
 * @param title Title text in the app bar.
 * @param onBack Back navigation action.
 * @param color Background color for the scaffold and top app bar.
 * @param bottomBar Optional bottom content.
 * @param content Screen content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun titledScaffold(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.screenBackground,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // Top app bar scroll behaviour
    val topBarState = rememberTopAppBarState()
    // The same behavior object feeds both the scaffold's nested scroll connection and the app bar,
    // so content scrolling reaches the bar only while both use it.
    val scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.b(topBarState)

    // The caller's modifier is chained after the background and scroll connection, so it adds to
    // them and cannot drop them.
    Scaffold(
        modifier = Modifier
            .background(color)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .then(modifier),
        topBar = {
            c(
                title = {
                    Text(
                        text = title,
                        style = AppTheme.typo.topBarTitle,
                    )
                },
                scrollBehavior = scrollBehavior,
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The auto-mirrored arrow flips in right-to-left layouts, so it still
                        // points toward the back direction.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                colors = TopAppBarDefaults.q(
                    containerColor = color,
                    scrolledContainerColor = color,
                )
            )
        },
        bottomBar = bottomBar,
        content = content,
    )
}
