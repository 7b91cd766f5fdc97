/*
 * Edit-style text input whose end icon follows focus. While focused it shows the focused edit icon
 * and tint, and tapping it confirms. Otherwise it shows the unfocused icon and tint, and tapping
 * it cancels. Confirming, by keyboard enter or by the icon, passes the current text to the
 * callback from setOnConfirmEditClicked. It then clears focus, which swaps the icon back through
 * the focus listener, and hides the keyboard.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.date.KeyboardUtils
import app.res.styles.ColorRes2
import app.resources.ids.DrawableRes
import app.res.styles.TextInputStyleRes

class BkTextInputEdit constructor (
    context: Context,
    attrs: AttributeSet
) : BkTextInputBase(context, attrs,  TextInputStyleRes.EDIT) {
    /**
     * Must be set through setOnConfirmEditClicked before the user confirms, since reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var onConfirmEditClicked: (String)->Unit

    init {
        textInputEditText.setOnFocusChangeListener { view, focus ->
            onFocusChanged(context, view, focus)
        }
        setOnKeyboardEnterEvent {
            onKeyboardEnter()
        }
    }

    private fun onFocusChanged(context: Context, view: View, focus: Boolean) {
        if (focus) {
            textInputLayout.setEndIconDrawable(
                DrawableRes.editIconFocused
            )
            textInputLayout.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                ColorRes2.editIconFocusedTint
            )))
            textInputLayout.setEndIconOnClickListener { onEndIconConfirm(it) }
        } else {
            textInputLayout.setEndIconDrawable(
                DrawableRes.editIconUnfocused
            )
            textInputLayout.setEndIconTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                ColorRes2.editIconUnfocusedTint
            )))
            textInputLayout.setEndIconOnClickListener { onEndIconCancel(it) }
        }
    }

    private fun onKeyboardEnter() {
        onConfirmEditClicked(text)
        textInputEditText.clearFocus()
        KeyboardUtils.hideKeyboard(textInputEditText)
    }

    private fun onEndIconConfirm(view: View) {
        onConfirmEditClicked(text)
        textInputEditText.clearFocus()
        KeyboardUtils.hideKeyboard(textInputEditText)
    }

    /**
     * Text handling is left to cancelEdit, and the keyboard is hidden with the forced variant,
     * unlike both confirm paths.
     */
    private fun onEndIconCancel(view: View) {
        cancelEdit()
        KeyboardUtils.hideKeyboardForced(textInputEditText)
    }

    fun setOnConfirmEditClicked(method: (String) -> Unit) {
        this.onConfirmEditClicked = method
    }
}
