/*
 * Shows a one-button dialog with an icon and fixed texts, reporting its display and its button
 * press through callbacks.
 */
package app.banner

import android.content.Context
import app.res.styles.ChoiceDialogBuilder
import com.cysarex.R

class RefreshDialog(private val context: Context) {
    fun show(
            onDisplayed: () -> Unit,
            onPrimaryButtonClicked: () -> Unit
    ) {
        ChoiceDialogBuilder(context)
                .setIconRes(R.drawable.visuals_emoji_plug)
                .setTitle(R.string.dialog_refresh_in_progress_title)
                .setMessage(R.string.dialog_refresh_in_progress_message)
                .setPrimaryButton(R.string.dialog_refresh_in_progress_button) {
                    onPrimaryButtonClicked()
                    true
                }
                .show()

        // Runs right after show() returns, before any button press, so callers learn the dialog
        // appeared.
        onDisplayed()
    }
}
