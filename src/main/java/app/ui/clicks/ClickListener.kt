/*
 * Single-method click callback that receives the clicked view and is used by setSafeClickListener.
 */
package app.ui.clicks

import android.view.View

/**
 * @see [DebouncedClickListener]
 */
fun interface ClickListener {
    fun onClick(view: View)
}
