/*
 * Wraps content in a scaffold whose medium top app bar collapses as the content scrolls, with a
 * back arrow and the caller's actions. The bar's scroll behaviour is created here and handed to
 * the content along with the scaffold padding.
 */
package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import app.credit.products.AppTheme
import com.cysarex.R

/**
 * Screen with a medium top app bar: a back arrow that calls [onBack], the [title] (which shrinks
 * into the bar as the content scrolls) and the [actions] at the end. The content receives the
 * scaffold padding and the bar's scroll behaviour.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediumTopAppBarScreen(
    title: String,
    onBack: () -> Unit,
    content: @Composable (PaddingValues, TopAppBarScrollBehavior) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.background,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Exit-until-collapsed: scrolling up shrinks the bar to its small height, and it expands again
    // only when the content scrolls back to the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // The nested-scroll connection on the whole scaffold links the content's scrolling to the bar;
    // content that does not dispatch nested scroll leaves the bar expanded. Using the same colour
    // for the scrolled and unscrolled states keeps the bar's colour fixed while it collapses.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null)
                    }
                },
                actions = actions,
                scrollBehavior = scrollBehavior,
                colors = TopAppBarDefaults.mediumTopAppBarColors(
                    containerColor = containerColor,
                    scrolledContainerColor = containerColor,
                ),
            )
        },
    ) { padding -> content(padding, scrollBehavior) }
}
