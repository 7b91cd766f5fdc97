/*
 * Contract for a switch view that reports the user's choice between personal and professional
 * environments to a listener.
 */
package app.environment

import android.content.Context
import android.view.View

interface EnvironmentSwitchView {
    fun createView(context: Context, resId: Int): View

    fun release()

    fun setListener(listener: EnvironmentListener)

    interface EnvironmentListener {
        fun onEnvironmentChanged(environment: UserEnvironment)
    }

    fun clearListener()
}
