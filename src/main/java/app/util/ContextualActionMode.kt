/*
 * Drives a contextual action bar. start stores the menu resource, title and subtitle, then asks
 * the activity to start an action mode with this object as the callback. onCreateActionMode reads
 * those stored values to inflate the menu and label the bar. A click on any item goes to the
 * listener and then ends the mode. Ending the mode clears the held mode before the listener is
 * told.
 */
package app.util

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ContextualActionMode : ActionMode.Callback {

    private var actionMode: ActionMode? = null
    private var listener: ContextualActionListener? = null

    private var menuResId: Int = 0
    private var title: String? = null
    private var subtitle: String? = null

    /**
     * Does nothing when no mode is active, because actionMode is set only between
     * onCreateActionMode and onDestroyActionMode.
     */
    fun finish() {
        actionMode?.finish()
    }

    fun setListener(listener: ContextualActionListener?) {
        this.listener = listener
    }

    fun start(
        activity: Activity,
        menuResId: Int,
        title: String? = null,
        subtitle: String? = null
    ) {
        this.menuResId = menuResId
        this.title = title
        this.subtitle = subtitle
        activity.startActionMode(this)
    }

    /**
     * Every click finishes the mode, so the bar closes after one item is handled.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        listener?.onMenuItemClicked(item)
        mode.finish()
        return true
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        actionMode = mode
        mode.menuInflater.inflate(menuResId, menu)
        mode.title = title
        mode.subtitle = subtitle
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Cleared before notifying the listener, so a finish that the listener leads to does nothing.
        actionMode = null
        listener?.onActionModeDestroyed()
    }

    /**
     * Returning false tells the framework the menu is unchanged, since it is filled only once, at
     * creation.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    interface ContextualActionListener {

        fun onMenuItemClicked(item: MenuItem)

        fun onActionModeDestroyed()
    }
}
