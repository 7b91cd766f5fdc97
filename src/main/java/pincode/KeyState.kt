/*
 * Backspace spec that is always enabled and uses StringRes.keyStateText as its icon resource.
 */
package pincode

import resources.StringRes

internal class KeyState : BackspaceSpec {
    override val iconRes: Int =
        StringRes.keyStateText
    override val isEnabled: Boolean = true
}
