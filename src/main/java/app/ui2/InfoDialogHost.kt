/*
 * Shows the loading card in a dialog while the show flag is true. The flag seeds a local state
 * that the two private helpers read and write.
 */
package app.ui2

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@SuppressLint("ComposeModifierMissing")
@Composable
fun showDialogWhen(
    show: Boolean
) {
    // The state is recreated whenever show changes, so later changes to show reopen or close the
    // dialog.
    val showDialog = remember(show) { mutableStateOf(show) }
    // Back press and outside taps are turned off, so neither one closes the dialog. It goes away
    // when the caller passes show = false, which rebuilds the state.
    if (isDialogVisible(showDialog)) Dialog(
        onDismissRequest = { setDialogVisible(showDialog, false) },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        content = CardPreviews.cardContent
    )
}

private fun isDialogVisible(state: MutableState<Boolean>) = state.value

private fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
