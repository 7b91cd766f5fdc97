/*
 * Callable that hides the keyboard for editInput first and only then dismisses autoShareDialog.
 */
package app.chat.ui

import android.widget.EditText
import androidx.appcompat.app.c_2
import com.zoho.livechat.android.utils.LiveChatUtil

internal class HideKeyboardDismissLambda(
    private val editInput: EditText,
    private val autoShareDialog: c_2,
) : () -> Unit {
    override fun invoke() {
        LiveChatUtil.hideKeyboard(editInput)
        autoShareDialog.dismiss()
    }
}
