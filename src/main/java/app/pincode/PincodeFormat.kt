package app.pincode

/**
 * Supported pincode formats.
 */
enum class PincodeFormat(val length: Int) {
    /**
     * The length is the digit count of the stored pincode.
     */
    STANDARD(6), LEGACY(4)
}
