package pincode

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import io.reactivex.rxjava3.subjects.BehaviorSubject
import resources.StringRes

/**
 * Fingerprint prompt for devices below Android P, where BiometricPrompt is not used. It reports
 * through the same state as BiometryAuthenticator.
 */
@Suppress("DEPRECATION")
class FingerprintBiometryController(
    private val activity: Activity,
    private val fingerprintManager: FingerprintManager,
    val pincodeSpec: PincodeSpec
) : FingerprintManager.AuthenticationCallback(), BiometryController {

    override val state: BehaviorSubject<BiometryState> = BehaviorSubject.create()

    private var cancellationSignal: CancellationSignal? = null

    override fun cancel() {
        cancellationSignal?.cancel()
        cancellationSignal = null
        reduce(listening = false, showBiometricBackground = false)
    }

    override fun start() {
        // No prompt without enrolled fingerprints, or while a pincode is being created.
        if (!isBiometryAvailable()) return
        val signal = CancellationSignal()
        cancellationSignal = signal
        fingerprintManager.authenticate(null, signal, 0, this, null)
        reduce(listening = true, showBiometricBackground = true)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // A cancel we asked for is not an error to show.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) return
        var error: CharSequence = errString
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            error = activity.getString(StringRes.biometryLockoutError)
        }
        reduce(BiometryResultError(error), false, true, false)
    }

    override fun onAuthenticationFailed() {
        reduce(result = BiometryResultFailed(activity.getText(StringRes.biometryFailed)))
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        reduce(result = BiometryResultIdle)
    }

    private fun isBiometryAvailable(): Boolean =
        fingerprintManager.isHardwareDetected &&
                fingerprintManager.hasEnrolledFingerprints() &&
                pincodeSpec != PincodeSpec.CREATE
}
