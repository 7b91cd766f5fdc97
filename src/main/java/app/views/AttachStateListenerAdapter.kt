package app.views

import android.view.View

/**
 * Attach is a no-op; subclasses must still implement detach.
 */
abstract class AttachStateListenerAdapter : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // nothing to be implement on attach state
    }
}
