/*
 * Mutable switch state; defaults to the personal environment with the switch hidden.
 */
package app.environment

data class UserEnvironmentSwitch @JvmOverloads constructor(
        var userEnvironment: UserEnvironment? = UserEnvironment.PERSONAL,
        var isVisible: Boolean = false
)
