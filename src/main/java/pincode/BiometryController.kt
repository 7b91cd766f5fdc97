package pincode

interface BiometryController {
    val state: cw.a_2<BiometryState>

    fun cancel()

    fun start()

    /**
     * Each argument defaults to the current state's field, so callers override only what changes.
     */
    fun reduce(
        result: BiometryResult = state.y0()?.result ?: BiometryResultCanceled,
        listening: Boolean = state.y0()?.isListening ?: false,
        locked: Boolean = state.y0()?.isLocked ?: false,
        showBiometricBackground: Boolean = state.y0()?.isShowBiometricBackground ?: false
    ) {
        // Publishes a whole new state built from the merged fields.
        state.d(BiometryState(result, listening, locked, showBiometricBackground))
    }
}
