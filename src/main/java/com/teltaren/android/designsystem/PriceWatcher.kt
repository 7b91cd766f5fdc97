/*
 * After every edit, this reformats the price field through priceFormat whenever the text has no
 * euro sign, using "0" for empty text; BkEditTextPrice registers it on its first text change.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import app.res.styles.TextRes

class PriceWatcher(
    private val price: BkEditTextPrice,
    private val context: Context
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val initialEdit = s?.toString()

        val editedText = if (s == null || s.isEmpty()) {
            "0"
        } else {
            initialEdit
        }

        if (s != null && !s.contains("€")) {
            price.setText(context.getString(TextRes.priceFormat, editedText))
        }
    }
}
