package pincode

/**
 * State of the pincode screen, rebuilt on every key, biometry result and validation result. Each
 * change returns a new instance, so the screen can diff it against the previous one.
 */
data class PincodeViewModel(
    val pincodeLength: PincodeLength,
    val pincode: String,
    val validationState: ValidationState,
    val biometryState: BiometryState,
    val hasSeenBiometryError: Boolean
) {

    constructor(pincodeLength: PincodeLength) :
            this(pincodeLength, "", ValidationStateSuccess, BiometryState(), false)

    /**
     * One entry per position: the typed positions show the placeholder, the others stay empty.
     */
    val digits: List<DigitSpec>
        get() = pincodeLength.placeholders.take(pincode.length) + pincodeLength.emptyDigits.drop(pincode.length)

    val isEmpty: Boolean
        get() = pincode.isEmpty()

    val isComplete: Boolean
        get() = pincode.length >= pincodeLength.size

    val isSubmittable: Boolean
        get() = isComplete

    // Stored rather than computed, so the screen can smart-cast it to a result type.
    val biometryStatus: BiometryResult = biometryState.result

    val isBiometryEnabled: Boolean
        get() = biometryState.isListening

    /**
     * A rejected fingerprint can be tried again, unless the sensor is locked out.
     */
    val isRetryBiometry: Boolean
        get() = biometryState.result is BiometryResultFailed && !biometryState.isLocked

    fun enterDigit(digit: Char): PincodeViewModel =
        copy(pincode = pincode + digit, hasSeenBiometryError = hasBiometryError())

    fun deleteLastDigit(): PincodeViewModel =
        copy(pincode = pincode.dropLast(1), hasSeenBiometryError = hasBiometryError())

    /**
     * A new biometry result shows its message again; the same result repeated keeps it seen.
     */
    fun withBiometryState(state: BiometryState): PincodeViewModel =
        copy(
            biometryState = state,
            hasSeenBiometryError = hasSeenBiometryError && state.result == biometryState.result
        )

    /**
     * A checked pincode is cleared, so the next attempt starts from an empty row.
     */
    fun withValidationState(state: ValidationState): PincodeViewModel =
        copy(
            pincode = if (state == ValidationStateSuccess) pincode else "",
            validationState = state,
            hasSeenBiometryError = hasBiometryError()
        )

    private fun hasBiometryError(): Boolean =
        biometryState.result is BiometryResultFailed || biometryState.result is BiometryResultError
}
