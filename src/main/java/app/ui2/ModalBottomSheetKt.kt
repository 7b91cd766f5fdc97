/*
 * Wraps a screen in a Material modal bottom sheet whose sheet has rounded top corners, and
 * recolors the system bars on every composition. The caller's content goes inside a Scaffold, and
 * the top bar sits in that Scaffold's top slot. The sheet slides over both. The caller shows or
 * hides the sheet through sheetState; by default it starts hidden and has no half-expanded stop.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * A bottom sheet layout that applies [scrimColor] to the status bar and the navigation bar.
 *
 * content - The content of the main screen, placed inside a Scaffold.
 * topBar - The top bar of the main screen's Scaffold.
 * sheetContent - The content which appears in the bottomsheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheet(
    content: @Composable (padding: PaddingValues) -> Unit,
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = { },
    sheetContent: @Composable () -> Unit = { },
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    ),
    scrimColor: Color = Color.Transparent
) {
    // The controller is remembered, so the same instance is reused across recompositions and the
    // SideEffect below always acts on it.
    val sysUiController = rememberSystemUiController()

    // Reapplied after every successful composition
    SideEffect {
        sysUiController.apply {
            setStatusBarColor(
                color = scrimColor
            )
            setNavigationBarColor(
                color = scrimColor
            )
            // Both bars are forced visible on every composition, so any code that hides them is
            // undone at the next recomposition of this layout.
            isStatusBarVisible = true
            isNavigationBarVisible = true
        }
    }

    // Only the top corners are rounded; the bottom corners stay square because the sheet rises
    // from the bottom edge.
    val modifierSheetShape = RoundedCornerShape(
        topStart = 30.dp,
        topEnd = 30.dp
    )

    // Only the sheet's shape is customised; no scrim color is passed to the layout, so its own
    // scrim keeps the library default whatever scrimColor is.
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                Modifier.fillMaxSize()
            ) {
                // The Box fills the sheet, so a small sheetContent still lays out in the full
                // sheet area.
                sheetContent()
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = modifierSheetShape
    ) {
        // The padding the Scaffold computes includes the top bar's height; it is passed straight
        // on to content.
        Scaffold(
            topBar = {
                Box(
                    Modifier.fillMaxWidth()
                ) {
                    topBar()
                }
            }
        ) { paddingValues ->
            Box(
                Modifier.fillMaxSize()
            ) {
                // Content must apply paddingValues itself, or its top part will be drawn under the
                // top bar.
                content(paddingValues)
            }
        }
    }
}
