/*
 * Shows a one-button dialog with fixed texts and runs the caller's callback on the button press.
 */
package app.banner

import android.content.Context
import app.res.styles.ChoiceDialogBuilder
import com.cysarex.R

class OldPaypalDialog(private val context: Context) {

    fun show(
        onPrimaryButtonClicked: () -> Unit = { /* Nothing */ }
    ) {
        ChoiceDialogBuilder(context)
            .setTitle(R.string.dialog_old_paypal_title)
            .setMessage(R.string.dialog_old_paypal_message)
            .setPrimaryButton(R.string.dialog_old_paypal_button) {
                onPrimaryButtonClicked()
                true
            }
            .show()
    }
}
