package pincode

/**
 * All defaults describe an inactive prompt: canceled, not listening, unlocked.
 */
data class BiometryState(
    val result: BiometryResult = BiometryResultCanceled,
    val listening: Boolean = false,
    val locked: Boolean = false,
    val showBiometricBackground: Boolean = false
)
