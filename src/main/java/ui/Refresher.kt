package ui

import android.view.View

/**
 * Redraws a view on the next pass of the UI thread, after the state change that asked for it.
 */
object Refresher {
    fun scheduleRefresh(view: View) {
        view.post {
            view.requestLayout()
            view.invalidate()
        }
    }
}
