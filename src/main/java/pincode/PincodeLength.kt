/*
 * Pin lengths from PincodeFormat, each with prebuilt lists of empty slots and of masked
 * placeholder slots, one per digit.
 */
package pincode

import app.pincode.PincodeFormat

enum class PincodeLength(val size: Int) {
    STANDARD(PincodeFormat.STANDARD.length),
    LEGACY(PincodeFormat.LEGACY.length);

    val emptyDigits: List<DigitSpec> = List(size) {
        FilterPreference
    }

    val placeholders: List<DigitSpec> by lazyOf(List(size) {
        PLACEHOLDER
    })
}
