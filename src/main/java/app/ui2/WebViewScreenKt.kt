/*
 * Shows a web page under a top bar whose only control is a back button that calls onBackPressed.
 * The page is a platform WebView embedded through AndroidView, created once with JavaScript
 * enabled and pointed at the given url.
 */
package app.ui2

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults.topAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.credit.products.AppTheme

@SuppressLint("SetJavaScriptEnabled")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewScreen(
    url: String, onBackPressed: () -> Unit, modifier: Modifier = Modifier
) {
    // Read from the composition here because the factory lambda builds the WebView with this
    // context.
    val context = LocalContext.current

    Scaffold(
        modifier = modifier, topBar = {
            TopAppBar(colors = topAppBarColors(
                containerColor = AppTheme.colors.titleBackground,
                scrolledContainerColor = AppTheme.colors.titleBackground
            ), title = { AppIcons.emptyComposable() }, navigationIcon = {
                IconButton(onClick = { onBackPressed() }) {
                    // This composable adds no system back handling of its own; only this icon
                    // calls onBackPressed.
                    AppIcons.backIconComposable()
                }
            })
        }) { innerPadding ->
        AndroidView(
            modifier = Modifier
                .padding(innerPadding),
            factory = {
                WebView(context).apply {
                    // Fills the space AndroidView gives it, which is the Scaffold content area
                    // after the top-bar padding.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // With a client set, links the page follows load inside this WebView instead
                    // of being handed to an outside browser.
                    webViewClient = WebViewClient()
                    settings.javaScriptEnabled = true
                    // This runs only when the factory first creates the view. There is no update
                    // block, so passing a different url later does not reload the page.
                    loadUrl(url)
                }
            },
        )
    }
}
