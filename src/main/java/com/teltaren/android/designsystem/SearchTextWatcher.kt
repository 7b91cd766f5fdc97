/*
 * Adapts a String callback into a text watcher and calls it with the full text after each edit.
 */
package com.teltaren.android.designsystem

import android.text.Editable
import text.SimpleTextWatcher

class SearchTextWatcher(private val method: (String) -> Unit) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        method.invoke(s.toString())
        super.afterTextChanged(s)
    }
}
