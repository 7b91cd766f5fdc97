/*
 * Search field that inflates its own layout and reports each text change as a String to registered
 * callbacks. It can also be switched to show a static search text in place of the input.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import app.util.bindView
import app.res.styles.IdRes
import app.res.LayoutRes

class BkSearchInput(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val textInputSearch: TextInputEditText by bindView<TextInputEditText>(IdRes.text_input_search)
    private val textSearch: TextView by bindView<TextView>(IdRes.text_search)

    init {
        View.inflate(context, LayoutRes.bk_search_input, this)
    }

    fun addOnTextChanged(method: (String) -> Unit) {
        // Each call adds another watcher, and every registered callback fires on each change.
        textInputSearch.addTextChangedListener(SearchTextWatcher(method))
    }

    fun showSearchText() {
        textSearch.visibility = View.VISIBLE
        textInputSearch.visibility = View.GONE
    }

    fun setText(text: String) {
        // EditText.setText fires the registered watchers. The selection call then moves the cursor
        // to the end of the new text.
        textInputSearch.setText(text)
        textInputSearch.setSelection(text.length)
    }

    fun setText(text: Int) = setText(context.getString(text))
}
