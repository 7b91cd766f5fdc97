package com.teltaren.android.designsystem

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Text field of the design system: a material [TextInputLayout] around a [TextInputEditText],
 * with the hint and the error shown by the layout. [styleRes], when not 0, is the theme overlay
 * that styles the field.
 */
abstract class BkTextInputBase(
    context: Context,
    attrs: AttributeSet?,
    styleRes: Int,
) : FrameLayout(context, attrs) {

    val textInputLayout: TextInputLayout =
        TextInputLayout(if (styleRes != 0) ContextThemeWrapper(context, styleRes) else context)

    val textInputEditText: TextInputEditText = TextInputEditText(textInputLayout.context)

    /** The text as it stood when the field got the focus, for [cancelEdit]. */
    private var textBeforeEdit: String = ""

    var text: String
        get() = textInputEditText.text?.toString().orEmpty()
        set(value) {
            textInputEditText.setText(value)
            textInputEditText.setSelection(value.length)
        }

    var hint: CharSequence?
        get() = textInputLayout.hint
        set(value) {
            textInputLayout.hint = value
        }

    var inputType: Int
        get() = textInputEditText.inputType
        @JvmName("changeInputType")
        set(value) {
            textInputEditText.inputType = value
        }

    var error: CharSequence?
        get() = textInputLayout.error
        set(value) {
            textInputLayout.error = value
        }

    val editText: TextInputEditText
        get() = textInputEditText

    init {
        textInputLayout.addView(
            textInputEditText,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        addView(textInputLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (attrs != null) {
            val hintText = attrs.getAttributeValue(ANDROID_NS, "hint")
            val hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)
            hint = if (hintRes != 0) context.getString(hintRes) else hintText
        }
        textInputEditText.setOnFocusChangeListener { _, focus -> if (focus) textBeforeEdit = text }
    }

    @JvmName("readText")
    fun getText(): String = text

    fun setInputType(type: Int) {
        inputType = type
    }

    fun showError(@StringRes resId: Int) {
        textInputLayout.error = context.getString(resId)
    }

    fun showError(message: String) {
        textInputLayout.error = message
    }

    fun hideError() {
        textInputLayout.error = null
        textInputLayout.isErrorEnabled = false
    }

    fun clearError() {
        hideError()
    }

    fun setMaxLength(maxLength: Int) {
        textInputEditText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /** [listener] hears of every change of the text, with the new text. */
    fun setOnTextChangedListener(listener: (String) -> Unit) {
        textInputEditText.doAfterTextChanged { listener(it?.toString().orEmpty()) }
    }

    fun setOnTextChanged(listener: (String) -> Unit) = setOnTextChangedListener(listener)

    fun onTextChanged(listener: (String) -> Unit) = setOnTextChangedListener(listener)

    /** [action] runs when the keyboard's done/enter key is pressed in the field. */
    fun setOnKeyboardEnterEvent(action: () -> Unit) {
        textInputEditText.setOnEditorActionListener { _, actionId, event ->
            val enter = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (enter) action()
            enter
        }
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        textInputEditText.setOnEditorActionListener(listener)
    }

    /** Puts back the text of before the edit and leaves the field. */
    fun cancelEdit() {
        text = textBeforeEdit
        textInputEditText.clearFocus()
    }

    /** Whether the field keeps its text over a configuration change. */
    fun setSaveEnable(enabled: Boolean) {
        isSaveEnabled = enabled
        textInputEditText.isSaveEnabled = enabled
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
