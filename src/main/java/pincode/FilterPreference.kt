/*
 * A single shared empty pin slot with no character, drawn with the empty tint and background.
 */
package pincode

import zc.ResourceIds

object FilterPreference : DigitSpec {
    override val value: Char? = null
    override val tintRes = ResourceIds.emptyDigitTint
    override val backgroundRes = ResourceIds.emptyDigitBackground
}
