/*
 * Drives a sign-up screen that offers email/password registration and Google sign-in, keeping its
 * form, navigation, error and dialog state in flows that the UI reads through getters. Edits to
 * email, password and terms update their flows and recompute a combined formValid flag. The
 * sign-up action registers the user and then logs in, or logs in directly once registration has
 * succeeded. A successful login marks terms as accepted on the server, starts synchronisation and
 * waits for the sync work before navigating on. Google sign-in links the social account first,
 * then either logs in with the same token or stores the token and email for a follow-up step.
 */
package com.cysarex.ui.signuplogin.signup.versionc

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.content.Context
import androidx.core.util.PatternsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.auth2.CredentialAuthenticator
import com.cysarex.R
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.auth.AuthenticateJson
import com.cyrotia.network.dto.auth.SocialDataJson
import app.util.CrashReporter
import app.util.extractErrorCode
import app.compose2.ErrorMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import app.analytics.MixpanelTracker
import session.setEverSignedIn
import app.signup.PasswordRequirements
import app.signup.SignUpError
import app.identity.sessionId
import java.util.Locale

/**
 * The constructor context is used for string resources and WorkManager, while the methods that
 * take a Context parameter use that argument instead.
 */
class SignUpVersionCViewModel(
    private val context:  Context,
    private val authenticationRepository: AuthRepository,
    private val preferences: EncryptedPreferences,
    private val tracking: AnalyticsTracker,
    private val appsFlyer: AppsFlyer,
    private val mixpanel: MixpanelTracker,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val apiSynchronisation: SynchronisationTrigger,
    private val featureRepository: FeatureRepository,
    private val googleSignInManager: CredentialAuthenticator
) : ViewModel() {

    private val emailState          = MutableStateFlow("")
    private val passwordState       = MutableStateFlow("")
    /**
     * Starts with all three rules false, so the form stays invalid until a password has been
     * typed.
     */
    private val passwordRules = MutableStateFlow(PasswordRequirements(false, false, false))
    private val termsAccepted       = MutableStateFlow(false)
    private val emailValid          = MutableStateFlow(false)
    private val formValid           = MutableStateFlow(false)
    /**
     * Holds the latest step for the UI. Like any StateFlow, emitting a value equal to the current
     * one does not notify collectors again, so two LoadingView emissions in a row produce one
     * update.
     */
    private val navigationEvents    = MutableStateFlow<SignUpStepWithPassword?>(null)
    /**
     * Null until a check or request fails. It holds the last SignUpError, which collectors read as
     * the error to show.
     */
    private val authEvents          = MutableStateFlow<SignUpError?>(null)
    /**
     * Computed once at construction from the feature value: lowercased, then the first character
     * title-cased, so "ABC" becomes "Abc". It is sent as the screen name in several analytics
     * events.
     */
    private val screenName = featureRepository.getFeature(FeatureKey.SIGN_UP_SCREEN).value
        .lowercase(Locale.ROOT) .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Set after signUp succeeds, so a later sign-up tap skips registration and only retries the
     * login.
     */
    private var registered: Boolean = false
    /**
     * Remembers the last email the server answered with 404, so checking the same email again
     * skips the network call.
     */
    private var lastCheckedEmail: String = ""

    /**
     * These getters hand out the backing MutableStateFlow objects themselves, so the UI observes
     * the same instances this class emits into.
     */
    fun getAuthEvents() = authEvents
    fun getPasswordRules() = passwordRules
    fun getEmailState() = emailState
    fun getPasswordState() = passwordState
    fun getTermsAccepted() = termsAccepted
    fun getEmailValid() = emailValid
    fun getFormValid() = formValid
    fun getNavigationEvents() = navigationEvents

    init {
        // Runs on every construction, flagging in preferences that the user came through
        // registration.
        preferences.putBoolean(Entry.FROM_REGISTER, true)
        // The collection started here lasts for the ViewModel's lifetime.
        observeAppsFlyerData()
    }

    // ── Dialog flow ────────────────────────────────────────────────────────────
    private val errorDialogState = MutableStateFlow<ErrorMessage?>(null)
    /**
     * Null means no dialog; each Google flow resets it to null before starting, so a repeated
     * error is emitted again as a new value.
     */
    val errorDialogFlow: StateFlow<ErrorMessage?> = errorDialogState

    /**
     * Called after the Google account has been linked, reusing the same ID token for the social
     * login.
     */
    private fun loginWithGoogleToken(idToken: String) {
        viewModelScope.launch {
            viewModelScope.launch {
                errorDialogState.emit(null)
            }
            authenticationRepository.loginWithSocial(
                SocialDataJson("GOOGLE", idToken)
            ).collect { result ->
                handleGoogleLoginResult(result)
            }
        }
    }

    /**
     * On success it starts synchronisation and navigates Home. On failure it shows the localized
     * Google error dialog.
     */
    private suspend fun handleGoogleLoginResult(result: Result<AuthenticateJson>) {
        val throwable = result.exceptionOrNull()
        if (result.isSuccess) {
            apiSynchronisation.start()
            navigationEvents.emit(SignUpStepWithPassword.Home)
        }
        if (throwable != null) {
            val code = throwable.extractErrorCode()
            val title = context.resources.getString(R.string.google_login_error_title)
            val message = context.resources.getString(R.string.google_login_error_message)
            when (code) {
                // 400, 401 and 403 show the dialog, and any other failure code shows the same
                // dialog.
                400, 401, 403 -> {
                    errorDialogState.emit(ErrorMessage(title, message))
                }
                else -> errorDialogState.emit(ErrorMessage(title, message))
            }
        }
    }

    /**
     * Emits the checkbox value before validateForm, which reads termsAccepted.value, so the new
     * value is included.
     */
    fun setTermsAccepted(value: Boolean) {
        viewModelScope.launch {
            termsAccepted.emit(value)
            validateForm()
        }
    }

    fun onEmailChanged(value: String) {
        viewModelScope.launch {
            emailState.emit(value)
            emailValid.emit(PatternsCompat.EMAIL_ADDRESS.matcher(emailState.value).matches())
            validateForm()
        }
    }

    /**
     * Interprets sendEmailCode as an existence check. Success means an account already exists. A
     * 409 maps to the Google-account error. A 404 means the email is free, so the email is
     * remembered and the flow moves to LoadingView. Any other failure is a generic error.
     */
    fun checkEmailExists() {
        viewModelScope.launch {
            if (lastCheckedEmail == emailState.value) {
                navigationEvents.emit(SignUpStepWithPassword.LoadingView)
            } else {
                authenticationRepository.sendEmailCode(emailState.value).collect { result ->
                    val error = result.exceptionOrNull()
                    val success = result.isSuccess

                    if (success) {
                        authEvents.emit(SignUpError.EmailAlreadyExistError)
                    }

                    if (error != null) {
                        when (error.extractErrorCode()) {
                            409 -> authEvents.emit(SignUpError.GoogleEmailAlreadyExistError)
                            404 -> {
                                setLastCheckedEmail(emailState.value)
                                navigationEvents.emit(SignUpStepWithPassword.LoadingView)
                            }
                            else -> authEvents.emit(SignUpError.GenericError)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only records a help-button click with the "signup" source.
     */
    fun openEmailSignUp() {
        tracking.track(
            AnalyticsEvent.HelpButtonClicked(
                "signup",
            )
        )
    }

    /**
     * Only records the login call-to-action event.
     */
    fun openSupport(){
        tracking.track(AnalyticsEvent.SignupScreenLoginCtaClickedEvent())
    }
    /**
     * Example: "abc1234" has a letter and a digit but only seven characters, so the length rule
     * fails; "abc12345" passes all three rules.
     */
    fun onPasswordChanged(value: String) {
        viewModelScope.launch {
            passwordState.emit(value)
            // Detectar si hi ha alguna lletra
            val hasLetter = value.any { it.isLetter() }
            // Detectar si hi ha algun número
            val hasNumber = value.any { it.isDigit() }
            // Detectar si la longitud és més gran de 7
            val hasLength = value.length >= 8

            passwordRules.emit(PasswordRequirements(hasLetter, hasNumber, hasLength))
            // Runs after passwordRules is emitted, so validateForm sees the rules for the new
            // value.
            validateForm()
        }
    }

    /**
     * Navigates to OnBoardingView before the request starts. If registration or login fails, those
     * paths send the flow back to LoadingView with an error.
     */
    fun onSignUpClicked(context: Context) {
        tracking.track(AnalyticsEvent.SignupScreenCtaClickedEvent(screenName))

        viewModelScope.launch {
            navigationEvents.emit(SignUpStepWithPassword.OnBoardingView)
            if (registered) {
                signInWithEmail(context, emailState.value, passwordState.value)
            } else {
                registerUserWithEmail(context, emailState.value, passwordState.value)
            }
        }
    }

    /**
     * Marks the device as having signed in, then sends the AppsFlyer registration and account
     * events plus an analytics event carrying appsFlyer.value and the screen name.
     */
    fun finishSignUpTracking(context: Context){
        context.setEverSignedIn(true)
        appsFlyer.trackRegistrationCompleted()
        appsFlyer.trackAccountCreated()
        tracking.track(
            AnalyticsEvent.AccountCreatedEvent(
                appsFlyer.value,
                screenName
            )
        )
    }

    /**
     * The passed context is used both by the sign-in manager and for the error strings. Any
     * sign-in error is logged to the crash reporter and shown as the Google error dialog.
     */
    fun startGoogleSignIn(context: Context) {
        viewModelScope.launch {
            viewModelScope.launch {
                errorDialogState.emit(null)
            }
            googleSignInManager.signIn(
                retry = true,
                onSuccess = { account -> signUpWithGoogle(account) },
                onError = { ex ->
                    viewModelScope.launch {
                        CrashReporter.log("signUpWithGoogleManager: $ex")
                        val title = context.resources.getString(R.string.google_login_error_title)
                        val message = context.resources.getString(R.string.google_login_error_message)
                        errorDialogState.emit(ErrorMessage(title, message))
                    }
                },
                context = context
            )
        }
    }

    /**
     * Tries to link the Google account first. On success it logs in with the same token.
     */
    private fun signUpWithGoogle(account: CredentialAuthenticator.SocialUserInfo) {
        viewModelScope.launch {
            errorDialogState.emit(null)
            authenticationRepository.linkSocialAccount(
                SocialDataJson("GOOGLE", account.idToken)
            ).collect { result ->
                if (result.isSuccess) {
                    loginWithGoogleToken(account.idToken)
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    when (error.extractErrorCode()) {
                        // Any failure but 404 and 409 (a bad token, a server or network error) shows the Google error.
                        !in listOf(404, 409) -> {
                            val title = context.resources.getString(R.string.google_login_error_title)
                            val message = context.resources.getString(R.string.google_login_error_message)
                            errorDialogState.emit(ErrorMessage(title, message))
                        }
                        // For 404 and 409, the token and email are saved in preferences so the
                        // next screen can continue with this Google account.
                        404 -> {
                            preferences.putString(Entry.SOCIAL_TOKEN_VALUE, account.idToken)
                            preferences.putString(Entry.EMAIL, account.email)
                            // 404 and 409 differ only in the step navigated to after saving the
                            // token and email.
                            navigationEvents.emit(SignUpStepWithPassword.AccountInscriptionFinalisation)
                        }
                        409 -> {
                            preferences.putString(Entry.SOCIAL_TOKEN_VALUE, account.idToken)
                            preferences.putString(Entry.EMAIL, account.email)
                            navigationEvents.emit(SignUpStepWithPassword.AccountConnexionFinalisation)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both helpers write preferences as a side effect: the first-launch flag is cleared and the
     * launch date is stored on first use, so only the first event reports a first launch.
     */
    private fun trackSignUpEvent(value: String) {
        tracking.track(
            AnalyticsEvent.WelcomeScreenDisplayed(
                isFirstAppLaunch = isFirstAppLaunch(),
                firstAppLaunchDate =  getFirstAppLaunchDate(),
                attributionSource = value,
                sourceScreen = screenName
            )
        )
    }

    /**
     * Sends the Mixpanel distinct id with the sign-up. On success it records the registration and
     * chains straight into the email login. On failure it reports the exception and returns to
     * LoadingView with a generic error.
     */
    private fun registerUserWithEmail(
        context: Context, email: String, password: String
    ) {
            viewModelScope.launch {
                authenticationRepository.signUp(
                    email, password, mixpanel.getDistinctId()
                ).collect { result ->
                    val error = result.exceptionOrNull()
                    val success = result.isSuccess
                    if (success) {
                        setRegistered(true)
                        signInWithEmail(context, email, password)
                    }
                    if (error != null) {
                        CrashReporter.recordException(Exception("RegisterUser Failure " + error.message))
                        navigationEvents.emit(SignUpStepWithPassword.LoadingView)
                        authEvents.emit(SignUpError.GenericError)
                    }
                }
            }
    }


    /**
     * A successful login continues to onboarding completion. A failure is reported and surfaces as
     * LoginError after returning to LoadingView.
     */
    private fun signInWithEmail(
        context: Context, email: String, password: String,
    ) {
            viewModelScope.launch {
                authenticationRepository.login(email, password).collect { result ->
                    if (result.isSuccess) {
                        finishOnboarding()
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        CrashReporter.recordException(Exception("Login Failure " + error.message))
                        navigationEvents.emit(SignUpStepWithPassword.LoadingView)
                        authEvents.emit(SignUpError.LoginError)
                    }
                }
            }
    }

    /**
     * Recomputes the email match instead of reading emailValid, and reads all inputs before
     * launching. Example: a valid email, "abc12345" and terms unchecked give false.
     */
    private fun validateForm() {
        val emailMatches = PatternsCompat.EMAIL_ADDRESS.matcher(emailState.value).matches()
        val passwordValid = passwordRules.value.isValid()
        val accepted = termsAccepted.value
        viewModelScope.launch {
            formValid.emit(emailMatches && passwordValid && accepted)
        }
    }

    /**
     * Empty values are skipped; each non-empty attribution value sends one welcome-screen event.
     */
    private fun observeAppsFlyerData() {
        viewModelScope.launch {
            appsFlyer.subjectStream.asFlow().collect { value ->
                if (value.isNotEmpty()) {
                    trackSignUpEvent(value)
                }
            }
        }
    }

    private fun setLastCheckedEmail(email: String){
        lastCheckedEmail = email
    }

    private fun setRegistered(value: Boolean) {
        registered = value
    }

    private fun setFirstAppLaunch(value: Boolean) {
        preferences.putBoolean(Entry.FIRST_APP_LAUNCH, value)
    }

    private fun setFirstAppLaunchDate(value: String?) {
        preferences.putString(Entry.FIRST_APP_LAUNCH_DATE, value)
    }

    /**
     * Defaults to true when the entry is absent and clears it on the first read, so it returns
     * true once per stored preferences.
     */
    private fun isFirstAppLaunch(): Boolean {
        val firstAppLaunch = preferences.getBoolean(Entry.FIRST_APP_LAUNCH, true)
        if (firstAppLaunch) {
            setFirstAppLaunch(false)
        }
        return firstAppLaunch
    }

    /**
     * Sets the date lazily: the first call stores the current time, and later calls return the
     * stored string.
     */
    private fun getFirstAppLaunchDate(): String? {
        if (preferences.contains(Entry.FIRST_APP_LAUNCH_DATE)) {
            return preferences.getString(Entry.FIRST_APP_LAUNCH_DATE)
        }

        val firstAppLaunchDate = BkDateTime.now().toString()
        setFirstAppLaunchDate(firstAppLaunchDate)
        return firstAppLaunchDate
    }

    /**
     * The server update runs in its own coroutine so it does not delay watching the sync work.
     */
    private suspend fun finishOnboarding() {
        tracking.track(
            AnalyticsEvent.TermsAndConditionsAccepted(screenName)
        )
        preferences.remove(Entry.ONBOARDING_DONE)
        viewModelScope.launch {
            // The empty collect just runs the flow, and its result is ignored.
            userPropertiesRepository.updateCashbackOptions(acceptCGU = true).collect()
        }
        observeSyncWork()
    }

    /**
     * Starts synchronisation, then watches the WorkManager work whose id is sessionId.
     * SyncFinished is emitted once the work reaches a finished state (succeeded, failed or
     * cancelled). The LiveData flow does not complete on its own, so the calling coroutine stays
     * suspended while the ViewModel scope is active.
     */
    private suspend fun observeSyncWork() {
        apiSynchronisation.start()
        val workManager = WorkManager.getInstance(context)
        val workStatus = workManager.getWorkInfoByIdLiveData(sessionId)
        workStatus.asFlow().collect { workInfo ->
            viewModelScope.launch {
                if (workInfo.state.isFinished) {
                    navigationEvents.emit(SignUpStepWithPassword.SyncFinished)
                }
            }
        }
    }

}
