/*
 * Describes how one pin slot is drawn: tint, background and the shown character, null when empty.
 */
package pincode

interface DigitSpec {
    val tintRes: Int

    val backgroundRes: Int

    val value: Char?
}
