/*
 * A numeric-only EditText for prices: text passed to setText is run through the priceFormat string
 * unless it already holds a euro sign, a PriceWatcher keeps later edits formatted, and getPrice
 * parses the text back to a Double.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.res.styles.TextRes

class BkEditTextPrice(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The listener below captures this flag so that the PriceWatcher is added only once, not
        // on every edit.
        var priceWatcherAdded = false
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A PriceWatcher is registered on the first text change only.
                if (!priceWatcherAdded) {
                    priceWatcherAdded = true
                    addTextChangedListener(PriceWatcher(this@BkEditTextPrice, context))
                }
            }
        })
    }

    fun getPrice(): Double {
        // A trailing euro sign is dropped before parsing, so "12.5€" gives 12.5, while empty or
        // non-numeric text gives 0.0.
        return this.text?.toString()?.removeSuffix("€")?.toDoubleOrNull() ?: 0.0
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        text?.let {
            if (!text.contains("€")) {
                setText(context.getString(TextRes.priceFormat, text.toString()))
            }
        }
        super.setText(text, type)
    }
}
