/*
 * Builds two full-screen layouts on the Material 3 Scaffold, each with a top app bar whose
 * navigation icon invokes a caller-supplied back callback. titledScaffold connects an enter-always
 * scroll behaviour to the scaffold's nested scroll, so the bar collapses as content scrolls and
 * returns on reverse scroll, and paints the bar, the scaffold and its container in one color.
 * ScreenScaffold intercepts the system back press and sends it to the same callback as its
 * navigation icon. Below a fixed bar, it lays out an image, centered text, a gap and an action
 * button over a vertical gradient.
 */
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
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberTopAppBarState
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ids.DrawableRes
import app.res.styles.TextRes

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
    // The behaviour reads and writes topBarState, so the same instance must go to TopAppBar and
    // supply the connection attached to the Scaffold; without that link the bar ignores content
    // scrolling.
    val scrollBehavior: TopAppBarScrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(topBarState)

    // Background and nested scroll are applied before the caller's modifier, so padding added by
    // the caller does not shrink the painted background; the bar's normal and scrolled colors are
    // both set to color, so it keeps its tint while collapsing.
    Scaffold(
        modifier = Modifier
            .background(color)
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .then(modifier),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        style = AppTheme.typo.topBarTitle,
                    )
                },
                scrollBehavior = scrollBehavior,
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The icon sits inside IconButton, which provides the click target; its
                        // fixed description is the label accessibility services read.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = color,
                    scrolledContainerColor = color,
                )
            )
        },
        bottomBar = bottomBar,
        containerColor = color,
        content = content,
    )
}

/**
 * Unlike titledScaffold, no scroll behaviour is given here, so this top bar stays in place.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(
    screenTitle: String,
    onClick: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // While this composable is shown, the handler takes the system back press, so the default back
    // handling does not run and onBackPressed is the only response.
    BackHandler {
        onBackPressed()
    }
    // The list runs from the top color to the bottom color, and the accent is copied with alpha 1,
    // so the bottom of the gradient is opaque even if the theme accent is not.
    val gradientColors: List<Color> = listOf(
        // Start color (top)
        AppTheme.colors.backgroundTop, AppTheme.colors.accent.copy(alpha = 1f)
    )
    // With no start or end given, the gradient spans the full height of the element it paints.
    val backgroundBrush = Brush.verticalGradient(colors = gradientColors)
    // The column applies the scaffold padding before its background, so the gradient starts below
    // the top bar rather than behind it.
    Scaffold(
        modifier = modifier, topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = screenTitle,
                        style = AppTheme.typography.title,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { onBackPressed() }) {
                        NavIcons.backIcon()
                    }
                })
        }) { paddingValues ->
        Column(modifier = Modifier
            .fillMaxHeight()
            .padding(paddingValues)
            .background(backgroundBrush),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {

            //Imegen superior
            Image(painter = painterResource(id = DrawableRes.topImage),
                contentDescription = "")

            Text(
                text = stringResource(id = TextRes.textLowerY2),
                modifier = Modifier.padding(top = 4.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center
            )

            // A fixed 48 dp gap separates the text from the button.
            Spacer(modifier = Modifier.height(48.dp))
            val buttonTitle = stringResource(id = TextRes.textLowerX2)
            val onClickLambda = { onClick() }
            // Apart from the text and click callback, every size, padding and color of the button
            // is fixed here.
            ActionButton(
                text = buttonTitle,
                onClick = onClickLambda,
                iconSize = 19.dp,
                height = 35.dp,
                fontSize = 16.sp,
                startPadding = 84.dp,
                endPadding = 84.dp,
                cornerRadius = 60.dp,
                elevation = 8.dp,
                borderWidth = 0.dp,
                backgroundColor = AppTheme.colors.buttonBackground,
                contentColor = AppTheme.colors.accent,
                textStyle = AppTheme.typography.button)
        }
    }
}
