/*
 * Immutable snapshot of biometric UI flags. Its indicator visibility simply mirrors the background
 * flag.
 */
package pincode

data class BiometryState(
    val result: BiometryResult = BiometryResultCanceled,
    val isListening: Boolean = false,
    val isLocked: Boolean = false,
    val isShowBiometricBackground: Boolean = false
) {
    val indicatorVisible: Boolean
        get() = isShowBiometricBackground
}
