package app.views

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher whose callbacks are all no-ops; subclasses override only the ones they need.
 */
abstract class CashbackRepository : TextWatcher {
    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable) {}
}
