package app.date

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows and hides the soft keyboard, and tells whether an editor action submits the field.
 */
object KeyboardUtils {

    /** Hides the keyboard from the view that has the focus in [activity], if any. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view)
    }

    /** Hides the keyboard from the focused view of [dialog]. */
    @JvmStatic
    fun hideKeyboard(dialog: Dialog) {
        val view = dialog.currentFocus ?: dialog.window?.decorView ?: return
        hideKeyboard(view)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        inputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /** Hides the keyboard even when the user opened it explicitly. */
    @JvmStatic
    fun hideKeyboardForced(view: View) {
        inputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard whenever the field of [inputLayout] gets the focus. */
    @JvmStatic
    fun hideKeyboardOnFocus(inputLayout: TextInputLayout) {
        inputLayout.editText?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) hideKeyboard(view)
        }
    }

    /** Focuses [view] and opens the keyboard on it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethodManager(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Opens the keyboard as soon as [dialog] shows. */
    @JvmStatic
    fun showKeyboard(dialog: Dialog) {
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /** True for the keyboard's done action, or for the enter key being pressed. */
    @JvmStatic
    fun isDoneAction(actionId: Int, event: KeyEvent?): Boolean =
        actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)

    @JvmStatic
    fun isActionDone(actionId: Int, event: KeyEvent?): Boolean = isDoneAction(actionId, event)

    @JvmStatic
    fun isDone(actionId: Int, event: KeyEvent?): Boolean = isDoneAction(actionId, event)

    @JvmStatic
    fun isSubmitAction(actionId: Int, event: KeyEvent?): Boolean = isDoneAction(actionId, event)

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
