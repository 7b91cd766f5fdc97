package com.teltaren.android.designsystem

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * Password field of the design system: the text is masked, and the end icon shows or hides it.
 */
class BkTextInputPassword @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BkTextInputBase(context, attrs, 0) {

    init {
        textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }
}
