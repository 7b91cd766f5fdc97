package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

/**
 * Field of the design system for the one-time code that the bank sends by SMS: it reports each
 * change of the code and the keyboard's actions.
 */
class BkTextInputOtpSms @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BkTextInputBase(context, attrs, 0) {

    /** [listener] hears of every change of the code, with the new code. */
    fun setOnCodeChangedListener(listener: (String) -> Unit) = setOnTextChangedListener(listener)

    /** [listener] gets the action id and key event of each editor action; true consumes it. */
    fun setOnEditorActionListener(listener: (actionId: Int, event: KeyEvent?) -> Boolean) {
        textInputEditText.setOnEditorActionListener { _, actionId, event -> listener(actionId, event) }
    }
}
