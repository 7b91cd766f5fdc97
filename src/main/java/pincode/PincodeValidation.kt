package pincode

/**
 * Checks a submitted pincode and reports the outcome through the state stream.
 */
interface PincodeValidation {
    val state: cw.a_2<ValidationState>

    fun reset()

    fun submit(pincode: String)
}
