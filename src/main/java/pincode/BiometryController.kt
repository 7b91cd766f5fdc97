/*
 * Contract for a biometric prompt: start and cancel drive it, and its current state is published
 * through a BehaviorSubject.
 */
package pincode

import io.reactivex.rxjava3.subjects.BehaviorSubject

interface BiometryController {
    val state: BehaviorSubject<BiometryState>

    fun cancel()

    fun start()

    /**
     * Each argument left out keeps that field from the latest state, or takes a fixed default
     * before any state exists, so callers change only what they name.
     */
    fun reduce(
        result: BiometryResult = state.value?.result ?: BiometryResultCanceled,
        listening: Boolean = state.value?.isListening ?: false,
        locked: Boolean = state.value?.isLocked ?: false,
        showBiometricBackground: Boolean = state.value?.isShowBiometricBackground ?: false
    ) {
        state.onNext(BiometryState(result, listening, locked, showBiometricBackground))
    }
}
