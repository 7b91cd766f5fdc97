/*
 * Runs biometric authentication for the pincode screen through the androidx BiometricPrompt,
 * binding each prompt to an AES cipher whose Android Keystore key needs user authentication. start
 * checks availability, generates the key, initialises the cipher and then shows the prompt. The
 * prompt calls back into this same object. cancel, start's last step and each callback report
 * through reduce, and observers read the result from the state subject.
 */
package pincode

import android.annotation.TargetApi
import io.reactivex.rxjava3.subjects.BehaviorSubject
import android.app.Activity
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.cysarex.pincode.biometry.PincodeActivity
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import resources.StringRes

@TargetApi(28)
class BiometryAuthenticator(
    private val activity: Activity,
    private val biometricManager: BiometricManager,
    pincodeSpec: PincodeSpec
) : BiometricPrompt.AuthenticationCallback(), BiometryController {

    val pincodeSpec: PincodeSpec = pincodeSpec

    /**
     * A BehaviorSubject gives each new subscriber the latest value and holds nothing until its
     * first onNext.
     */
    override val state: BehaviorSubject<BiometryState> =
        BehaviorSubject.create()

    override fun cancel() {
        biometricPrompt.cancelAuthentication()
        reduce(listening = false, showBiometricBackground = false)
    }

    override fun start() {
        if (!isBiometryAvailable()) return

        // A key is generated under the alias on every start, not just the first one, and any
        // failure to generate it skips the prompt without a report.
        if (!tryCreateKey()) return

        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The stored key is no longer usable, so it is replaced by a new one.
            keyStore.deleteEntry("BkFingerprintKey")
            if (!tryCreateKey()) return
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        } catch (e: KeyStoreException) {
            keyStore.deleteEntry("BkFingerprintKey")
            if (!tryCreateKey()) return
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        }
        // Wrapping the cipher in a CryptoObject makes a successful prompt the step that unlocks
        // the key, which was built to need user authentication.
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        reduce(listening = true, showBiometricBackground = true)
    }

    override fun onAuthenticationError(errorCode: Int, errorString: CharSequence) {
        var error: CharSequence = errorString
        // Code 7 is the lockout error; it gets the app's own message.
        if (errorCode == 7) {
            error = activity.getString(StringRes.biometryLockoutError)
        }
        reduce(BiometryResultError(error), false, true, false)
    }

    override fun onAuthenticationFailed() {
        // The platform calls this for a rejected sample while the prompt stays open, and only the
        // result is passed to reduce.
        reduce(result = BiometryResultFailed(activity.getText(StringRes.biometryFailed)))
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        reduce(result = BiometryResultIdle)
    }

    private val keyStore by lazy { KeyStore.getInstance("AndroidKeyStore") }

    private val promptInfo by lazy {
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(StringRes.biometryPromptTitle))
            .setSubtitle(activity.getString(StringRes.biometryPromptSubtitle))
            .setNegativeButtonText(activity.getString(StringRes.biometryPromptNegativeButton))
            .build()
    }

    /**
     * The prompt is built on first use. The cast requires the host to be PincodeActivity, and
     * callbacks reach this object on the main thread.
     */
    private val biometricPrompt by lazy {
        BiometricPrompt(
            activity as PincodeActivity,
            ContextCompat.getMainExecutor(activity),
            this
        )
    }

    /**
     * The transformation must match the key's CBC block mode and PKCS7 padding, or cipher.init
     * fails.
     */
    private val cipher by lazy { Cipher.getInstance("AES/CBC/PKCS7Padding") }

    private fun createKey() {
        val spec = KeyGenParameterSpec.Builder(
            "BkFingerprintKey",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .build()
        generateKey(spec)
    }

    private fun generateKey(spec: KeyGenParameterSpec) {
        keyGenerator.init(spec)
        keyGenerator.generateKey()
    }

    private val keyGenerator by lazy { KeyGenerator.getInstance("AES", "AndroidKeyStore") }


    private val secretKey: SecretKey
        get() {
            // AndroidKeyStore must be loaded before reads. If the alias is absent, the cast to
            // SecretKey throws.
            keyStore.load(null)
            return keyStore.getKey(
                "BkFingerprintKey",
                null
            ) as SecretKey
        }

    private fun tryCreateKey(): Boolean {
        return try {
            createKey()
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun isBiometryAvailable(): Boolean =
        biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS && pincodeSpec != PincodeSpec.CREATE

    companion object {
        const val PIN_LENGTH = 8
    }
}
