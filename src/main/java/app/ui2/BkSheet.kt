package app.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.credit.products.AppTheme

/**
 * Modal bottom sheet of the design system, on the theme surface. The screens name the sheet state
 * and the dismiss handler in several ways ([state], [modalSheetState], [bottomSheetState];
 * [onDismiss], [onCloseRequest]) and the handle [header]: whichever is given is used. Without a
 * state the sheet opens fully expanded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BkSheet(
    sheetState: SheetState? = null,
    onDismissRequest: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    state: SheetState? = null,
    modalSheetState: SheetState? = null,
    bottomSheetState: SheetState? = null,
    onDismiss: (() -> Unit)? = null,
    onCloseRequest: (() -> Unit)? = null,
    header: @Composable (() -> Unit)? = null,
    sheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val givenState = sheetState ?: state ?: modalSheetState ?: bottomSheetState
    val dismiss = onDismissRequest ?: onDismiss ?: onCloseRequest ?: {}
    ModalBottomSheet(
        onDismissRequest = dismiss,
        modifier = modifier,
        sheetState = givenState ?: rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppTheme.colors.surface,
        dragHandle = header ?: dragHandle,
        content = sheetContent ?: content,
    )
}
