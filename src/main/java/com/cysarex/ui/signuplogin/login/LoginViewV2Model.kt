/*
 * ViewModel for a login screen: it holds the typed email and password in state flows, runs
 * password login, password-reset requests and a Google sign-in chain, and publishes outcomes
 * through flows the UI observes. For Google, the authenticator's ID token is first linked with
 * linkSocialAccount, and only on success is it used with loginWithSocial; any failure along the
 * way emits the same Google error dialog. Password login and reset set loadingFlow around the
 * repository call, then emit either a LoginDestination or a string resource id.
 */
package com.cysarex.ui.signuplogin.login

import android.content.Context
import analytics.AnalyticsEvent
import analytics.MixpanelTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.CredentialAuthenticator
import app.compose2.ErrorMessage
import app.util.CrashReporter
import app.util.extractErrorCode
import com.cysarex.R
import com.cysarex.data.repository.AuthRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.auth.SocialDataJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoginViewV2Model(
    private val preferences: EncryptedPreferences,
    private val authenticationRepository: AuthRepository,
    private val tracking: MixpanelTracker,
    private val googleSignInManager: CredentialAuthenticator
) : ViewModel() {

    init {
        // Runs on every construction, so the FROM_REGISTER entry is reset to false whenever this
        // model is created.
        preferences.putBoolean(Entry.FROM_REGISTER, false)
    }


    /**
     * Prefilled from the stored EMAIL entry, falling back to an empty string when none is saved.
     */
    val emailFlow = MutableStateFlow(preferences.getString(Entry.EMAIL, ""))
    val passwordFlow = MutableStateFlow("")
    /**
     * Stays null until a login or reset request succeeds; the emitted destination tells the UI
     * where to go next.
     */
    val loginResultFlow = MutableStateFlow<LoginDestination?>(null)
    /**
     * Holds a string resource id rather than text, so the UI resolves the message itself.
     */
    val errorResIdFlow = MutableStateFlow<Int?>(null)
    val loadingFlow = MutableStateFlow(false)
    private val dialogFlow = MutableStateFlow<ErrorMessage?>(null)
    /**
     * Read-only view of the dialog state; null means no dialog is shown.
     */
    val dialog: StateFlow<ErrorMessage?> = dialogFlow

    // Links the Google account first, then logs in with the same token on success
    private fun signInWithGoogle(token: String, context: Context) {
        viewModelScope.launch{
            // The dialog is cleared in its own coroutine, so clearing is not ordered against the
            // repository call that follows.
            viewModelScope.launch { dialogFlow.emit(null) }
            authenticationRepository.linkSocialAccount(SocialDataJson(socialIdProvider = "GOOGLE", socialIdToken = token)).collect { result->
                if (result.isSuccess){
                    // On success, login with the same token runs in a new coroutine. The failure
                    // check is a separate if, so a result with an exception shows the dialog
                    // instead.
                    signUpWithGoogle(token,context)
                }
                if (result.exceptionOrNull() != null) {
                    val errorTitle = context.resources.getString(R.string.google_login_error_title)
                    val errorMessage = context.resources.getString(R.string.google_login_error_message)
                    dialogFlow.emit(ErrorMessage(errorTitle,errorMessage))
                }
            }
        }
    }

    private fun signUpWithGoogle(token:String, context: Context) {
        viewModelScope.launch {
            viewModelScope.launch { dialogFlow.emit(null) }
            authenticationRepository.loginWithSocial(SocialDataJson(socialIdProvider = "GOOGLE", socialIdToken = token)).collect { result ->
                if (result.isSuccess) {
                    // Only success navigates; a failed social login just shows the Google error
                    // dialog.
                    loginResultFlow.emit(LoginDestination.MainActivityDestination)
                }
                if (result.exceptionOrNull() != null) {
                    val errorTitle = context.resources.getString(R.string.google_login_error_title)
                    val errorMessage = context.resources.getString(R.string.google_login_error_message)
                    dialogFlow.emit(ErrorMessage(errorTitle,errorMessage))
                }
            }
        }
    }



    fun updatePassword(password: String) {
        viewModelScope.launch { passwordFlow.emit(password) }
    }

    fun signInWithGoogleClicked(context: Context) {
        viewModelScope.launch {
            viewModelScope.launch { dialogFlow.emit(null) }
            // The success callback feeds the credential's idToken into the link-then-login chain.
            // The error callback logs to CrashReporter and shows the generic Google dialog.
            googleSignInManager.signIn(true,
                { result -> signInWithGoogle(result.idToken, context) },
                { error ->
                    viewModelScope.launch {
                        CrashReporter.log("signUpWithGoogleManager: $error")
                        val errorTitle = context.resources.getString(R.string.google_login_error_title)
                        val errorMessage = context.resources.getString(R.string.google_login_error_message)
                        dialogFlow.emit(ErrorMessage(errorTitle,errorMessage))
                    }
                },
                context
            )
        }
    }

    fun onSignUpClicked() {
        tracking.track(AnalyticsEvent.LoginScreenSignupCtaClicked())
    }

    fun updateEmail(email:String) {
        viewModelScope.launch { emailFlow.emit(email) }
    }

    fun onLoginClicked() {
        // Records the help-button event tagged "login"; no request is made.
        tracking.track(AnalyticsEvent.HelpButtonClicked("login"))
    }


    fun checkEmail() {
        viewModelScope.launch{
            loadingFlow.emit(true)
            // Uses the email value at the moment of the call. Loading is cleared for every result
            // the flow emits.
            authenticationRepository.requestPasswordReset(emailFlow.value).collect { result->
                loadingFlow.emit(false)
                if (result.isSuccess){
                    loginResultFlow.emit(LoginDestination.PasswordEmailSendDestination)
                }else{
                    errorResIdFlow.emit(R.string.error_init_password)
                }
            }
        }
    }

    fun loginWithPassword() {
        // Tracked before the request starts, so each tap is counted even when the login fails.
        tracking.track(AnalyticsEvent.LoginScreenCtaClicked())
        viewModelScope.launch {
            loadingFlow.emit(true)
            authenticationRepository.login(emailFlow.value, passwordFlow.value).collect { result ->
                loadingFlow.emit(false)
                if (result.isSuccess) {
                    loginResultFlow.emit(LoginDestination.MainActivityDestination)
                } else {
                    // An extracted code of 401 shows the refused message. A code of 500, or no
                    // code at all (null is never in the range), shows the no-connection message.
                    if (result.exceptionOrNull()?.extractErrorCode() in 400..499) {
                        errorResIdFlow.emit(R.string.error_connexion_refused)
                    } else {
                        errorResIdFlow.emit(R.string.error_no_connexion)
                    }
                }
            }
        }
    }


}
