/*
 * A filled pin slot holding a character, drawn with the filled tint and background ids from
 * ResourceIds.
 */
package pincode

import zc.ResourceIds

data class DigitValueFilled(
    override val value: Char?
) : DigitSpec {
    override val tintRes = ResourceIds.filledDigitTint
    override val backgroundRes = ResourceIds.filledDigitBackground
}
