/*
 * Installs a click listener that drops repeat clicks within 1000 ms, and passing null clears the
 * listener.
 */
package app.ui.clicks

import android.view.View

fun View.setSafeClickListener(listener: ClickListener?) {
    this.setOnClickListener(listener?.run {
        // debounced action
        DebouncedClickListener {
            this@run.onClick(it)
        }
    })
}
