/*
 * Backspace spec whose enabled flag starts false and can change later.
 */
package pincode

import resources.StringRes

internal class MutableKeyState : BackspaceSpec {
    override val iconRes: Int = StringRes.mutableKeyStateText

    override var isEnabled: Boolean = false
}
