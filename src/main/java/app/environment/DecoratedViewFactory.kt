/*
 * Wraps another EnvironmentSwitchView and hands it a listener slot this class owns, so callers can
 * swap or clear the listener at any time.
 */
package app.environment

import android.content.Context
import android.view.View

class DecoratedViewFactory(
    private val decorate: EnvironmentSwitchView
) : EnvironmentSwitchView {

    private val listenerSlot = EnvironmentListenerSlot()

    override fun createView(context: Context, index: Int): View {
        // The slot is bound before createView, so the wrapped view holds it from the start.
        decorate.setListener(listenerSlot)
        return decorate.createView(context, index)
    }

    override fun release() {
        decorate.clearListener()
        decorate.release()
    }

    override fun setListener(listener: EnvironmentSwitchView.EnvironmentListener) {
        listenerSlot.set(listener)
    }

    override fun clearListener() {
        listenerSlot.clear()
    }
}
