package app.ui2

import androidx.compose.foundation.background
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.credit.products.AppTheme
import b0.PaddingValues
import u1.Color
import w0.ExperimentalMaterial3Api
import w0.Icon
import w0.IconButton
import w0.Scaffold
import w0.Text
import w0.TopAppBarDefaults
import w0.TopAppBarScrollBehavior
import w0.c
import w0.rememberTopAppBarState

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
