/*
 * Obtains a Google ID-token sign-in through the AndroidX Credential Manager and clears stored
 * credential state on sign-out. signIn builds a request whose nonce comes from the current time
 * and hands it to requestSignIn. requestSignIn fetches the credential, turns it into
 * SocialUserInfo via parseCredential and reports the outcome through the caller's onSuccess or
 * onError callback. When no credential is available and retry is set, it calls signIn once more
 * with retry switched off. The CredentialManager is created lazily from the first Context passed
 * to signIn or signOut and reused afterwards.
 */
package app.auth2

import android.content.Context
import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.ClearCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException
import app.constants.StringTable
import app.util.CrashReporter
import com.cysarex.utils.date.BkDateTime
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

class CredentialAuthenticator {

    /**
     * Created on the first signIn or signOut call; later calls keep the manager built from that
     * first Context even if they pass a different one.
     */
    private lateinit var credentialManager: CredentialManager
    /**
     * Passed to the Google sign-in option builder on every signIn, including the retry.
     */
    private val apiKey = StringTable.thirdText

    /**
     * email is filled from the Google credential's id, and idToken holds the raw token string as
     * received.
     */
    data class SocialUserInfo(val email: String, val idToken: String)

    /**
     * Returns null, after logging, when the credential is not a CustomCredential, has a type other
     * than the Google ID-token type, or carries data that cannot be parsed; requestSignIn turns
     * that null into an "Invalid user" error.
     */
    private fun parseCredential(credential: Credential): SocialUserInfo? {
        if (credential is CustomCredential) {
            if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    val googleIdTokenCredential =
                        GoogleIdTokenCredential.createFrom(credential.data)
                    return SocialUserInfo(googleIdTokenCredential.id, googleIdTokenCredential.idToken)
                } catch (e: GoogleIdTokenParsingException) {
                    CrashReporter.log("handleCredentials: Received an invalid google id token response : $e")
                    Log.e("CredentialManager: Received an invalid google id token response", e.toString())
                }
            } else {
                CrashReporter.log("handleCredentials11: nexpected type of credential")
                Log.e("CredentialManager:", "Unexpected type of credential")
            }
        } else {
            CrashReporter.log("handleCredentials22: nexpected type of credential")
            Log.e("CredentialManager:", "Unexpected type of credential")
        }
        return null
    }

    private suspend fun requestSignIn(request: GetCredentialRequest, retry: Boolean,
                                      onSuccess: (SocialUserInfo) -> Unit, onError: (Exception) -> Unit, context: Context) {
        try {
            val result = this.credentialManager.getCredential(
                context = context,
                request = request
            )

            // onSuccess and onError run inside the try, so an exception thrown by either callback
            // is caught below and also passed to onError.
            val userInfo =  parseCredential(result.credential)
            if (userInfo != null) {
                onSuccess(userInfo)
            } else {
                onError(Exception("Invalid user"))
            }
        } catch (e: Exception) {
            CrashReporter.log("requestSignIn: ${e.message} -- ${e.localizedMessage} -- $e")
            // No credential found: ask once more, without a further retry
            if (e is NoCredentialException && retry) {
                // The recursion is bounded: this call passes retry=false, so a second
                // NoCredentialException goes straight to onError.
                this.signIn(false, onSuccess, onError, context)
            } else {
                onError(e)
            }
        }
    }

    suspend fun signIn(retry: Boolean, onSuccess: (SocialUserInfo) -> Unit,
                                     onError: (Exception) -> Unit, context: Context) {
        if (!this::credentialManager.isInitialized) {
            credentialManager = CredentialManager.create(context)
        }
        // A new nonce is built on each call, so the retry path also sends a fresh one rather than
        // reusing the first request.
        val now = BkDateTime.now()
        val googleIdOption = GetSignInWithGoogleOption.Builder(apiKey)
            .setNonce(now.toString())
            .build()

        // Create the Credential Manager request
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        this.requestSignIn(request, retry, onSuccess, onError, context)
    }

    suspend fun signOut(context: Context) {
        if (!this::credentialManager.isInitialized) {
            credentialManager = CredentialManager.create(context)
        }
        try {
            // Only the missing-provider configuration error is swallowed; any other exception from
            // clearing propagates to the caller.
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        } catch (e: ClearCredentialProviderConfigurationException) {
            CrashReporter.log("SignOutCredential: No credential provider available $e")
        }
    }
}
