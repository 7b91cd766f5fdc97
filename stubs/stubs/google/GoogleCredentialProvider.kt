// Stand-in for Google's sign-in on the device (Google Play services' credential provider, which androidx.credentials
// reaches through its play-services provider; neither runs on this host): answers a Google ID token request with a
// credential for the device's Google account (AccountManager, type com.google), its ID token an unsigned JWT.
package stubs.google

import android.accounts.AccountManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.os.IBinder
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executor

/** The provider that androidx.credentials loads by the name in [GoogleCredentialProviderService]'s meta-data. */
class GoogleCredentialProvider(private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val asked = request.credentialOptions.firstNotNullOfOrNull {
            when (it) {
                is GetSignInWithGoogleOption -> it.serverClientId to it.nonce
                is GetGoogleIdOption -> it.serverClientId to it.nonce
                else -> null
            }
        }
        // With one Google account on the device, the account sheet picks it at once
        val account = AccountManager.get(this.context).getAccountsByType("com.google").firstOrNull()
        if (asked == null || account == null) {
            executor.execute { callback.onError(NoCredentialException("No Google account to sign in with")) }
            return
        }
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com")
            .put("aud", asked.first)
            // Google's subject: the same for the account at every sign-in
            .put("sub", UUID.nameUUIDFromBytes(account.name.lowercase().toByteArray()).mostSignificantBits.toULong().toString())
            .put("email", account.name)
            .put("email_verified", true)
            .put("nonce", asked.second)
            .put("iat", now)
            .put("exp", now + 3600)
        val idToken = listOf(JSONObject().put("alg", "none").put("typ", "JWT"), claims).joinToString(".", postfix = ".") {
            Base64.encodeToString(it.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
        val credential = GoogleIdTokenCredential.Builder().setId(account.name).setIdToken(idToken).build()
        executor.execute { callback.onResult(GetCredentialResponse(credential)) }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Google's sign-in stores no credentials")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        executor.execute { callback.onResult(null) }
    }
}

/** The empty service whose manifest meta-data (androidx.credentials.CREDENTIAL_PROVIDER_KEY) names the provider. */
class GoogleCredentialProviderService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
