/*
 * Forwards environment changes to a replaceable delegate, and drops events silently while no
 * delegate is set or after clear.
 */
package app.environment

internal class EnvironmentListenerSlot : EnvironmentSwitchView.EnvironmentListener {

    private var delegate: EnvironmentSwitchView.EnvironmentListener? = null

    override fun onEnvironmentChanged(newEnvironment: UserEnvironment) {
        delegate?.onEnvironmentChanged(newEnvironment)
    }

    fun clear() {
        delegate = null
    }

    fun set(listener: EnvironmentSwitchView.EnvironmentListener) {
        delegate = listener
    }
}
