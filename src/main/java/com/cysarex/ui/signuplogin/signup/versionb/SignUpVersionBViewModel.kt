/*
 * Runs a sign-up screen whose form fields, password rules, validity flag, current step, last error
 * and dialog error are all MutableStateFlows that the UI observes. Email sign-up asks the server
 * to send a code first, which tells it whether the address is already registered, then either
 * creates the account and logs in or reports an error. Google sign-up links the token and then
 * either signs in or saves the token and email for a finalisation step. After an email login
 * succeeds, the code starts a sync and waits for that work to finish before moving to onboarding.
 */
package com.cysarex.ui.signuplogin.signup.versionb

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import app.auth2.CredentialAuthenticator
import app.compose2.ErrorMessage
import app.identity.sessionId
import app.signup.PasswordRequirements
import app.signup.SignUpError
import androidx.core.util.PatternsCompat
import app.util.CrashReporter
import app.util.extractErrorCode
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
import com.cyrotia.network.dto.auth.SocialDataJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.analytics.MixpanelTracker
import session.setEverSignedIn
import kotlinx.coroutines.rx3.asFlow

/**
 * The constructor context supplies string resources, WorkManager and setEverSignedIn.
 * startGoogleSignIn uses its own context parameter instead.
 */
class SignUpVersionBViewModel(
    private val context: Context,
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

    /**
     * Picks the path onContinueClick takes: false registers and true logs in. It becomes true only
     * after signUp succeeds, so a later Continue click logs in with the same fields instead of
     * registering again.
     */
    private var isSocialSignUp = false

    val email = MutableStateFlow("")
    val password = MutableStateFlow("")
    /**
     * All three requirements start false, so the form stays invalid until a password is typed.
     */
    val passwordValidation = MutableStateFlow(PasswordRequirements(false, false, false))
    val termsAccepted = MutableStateFlow(false)
    val formValid = MutableStateFlow(false)
    /**
     * Holds the current step, starting at null. A MutableStateFlow ignores a value equal to the
     * one it already holds, so if the same step is emitted twice in a row, collectors see it only
     * once.
     */
    val signUpEvents = MutableStateFlow<SignUpStep?>(null)
    /**
     * Every failure path sets SignUpView here and a SignUpError on this flow. Like the step flow,
     * it does not re-notify when the same error is emitted twice in a row.
     */
    val navigationEvents = MutableStateFlow<SignUpError?>(null)
    private val errorState = MutableStateFlow<ErrorMessage?>(null)
    /**
     * A read-only view of errorState, where null means no error is shown. Each Google attempt
     * clears it before starting.
     */
    val errors: StateFlow<ErrorMessage?> get() = errorState

    /**
     * Computed once when the ViewModel is built, by lowercasing the feature value and then
     * uppercasing its first character. For example, "SIGN_UP" becomes "Sign_up".
     */
    private val sourceScreenName: String = featureRepository.getFeature(FeatureKey.SIGN_UP_SCREEN).value.lowercase().capitalize()

    init {
        preferences.putBoolean(Entry.FROM_REGISTER, true)
        observeAttribution()
    }

    private fun signInWithGoogleToken(idToken: String) {
        viewModelScope.launch {
            // The clear runs in its own child coroutine, and loginWithSocial is called without
            // waiting for it.
            viewModelScope.launch { errorState.emit(null) }
            authenticationRepository.loginWithSocial(SocialDataJson("GOOGLE", idToken)).collect { result ->
                if (result.isSuccess) {
                    apiSynchronisation.start()
                    signUpEvents.emit(SignUpStep.Home)
                }
                // Every failure shows the Google error, whatever its code, so none ends silently.
                if (result.isFailure) {
                    errorState.emit(
                        ErrorMessage(
                            title = context.resources.getString(R.string.google_login_error_title),
                            description = context.resources.getString(R.string.google_login_error_message)
                        )
                    )
                }
            }
        }
    }

    private fun validateForm() {
        val isEmailValid = PatternsCompat.EMAIL_ADDRESS.matcher(email.value).matches()
        val isPasswordValid = passwordValidation.value.isValid()
        val hasTerms = termsAccepted.value
        // The three values are read before the launch, so the result reflects the field values at
        // the moment of the call.
        viewModelScope.launch {
            formValid.emit(isEmailValid && isPasswordValid && hasTerms)
        }
    }
    private fun consumeFirstAppLaunch(): Boolean {
        // When the key is missing, the read defaults to true. The first call then stores false, so
        // only the first call ever returns true.
        val first = preferences.getBoolean(Entry.FIRST_APP_LAUNCH, true)
        if (first) setFirstAppLaunch(false)
        return first
    }
    private fun getFirstAppLaunchDate(): String {
        // The first call stores the current time, and every later call returns that stored value
        // unchanged.
        return if (preferences.contains(Entry.FIRST_APP_LAUNCH_DATE)) {
            preferences.getString(Entry.FIRST_APP_LAUNCH_DATE)
        } else {
            val now = BkDateTime.now().toString()
            setFirstAppLaunchDate(now)
            now
        }
    }

    private suspend fun finishOnboarding() {
        tracking.track(AnalyticsEvent.TermsAndConditionsAccepted(sourceScreen = sourceScreenName))
        preferences.remove(Entry.ONBOARDING_DONE)
        // The cashback update runs in a separate coroutine that nobody waits for, so
        // observeSyncWork starts without waiting on it.
        viewModelScope.launch {
            userPropertiesRepository.updateCashbackOptions(acceptCGU = true).first()
        }
        // This collection of the LiveData flow does not complete on its own, so finishOnboarding
        // suspends for as long as the ViewModel scope is active.
        observeSyncWork()
    }

    /**
     * Logs in with an account that already exists; on success onboarding finishes.
     */
    private fun loginWithEmail(email: String, password: String) {
        viewModelScope.launch {
            // On success, finishOnboarding is called inside the collect block, so it holds this
            // collector while it waits for the sync work.
            authenticationRepository.login(email, password).collect { result ->
                if (result.isSuccess) finishOnboarding()
                result.exceptionOrNull()?.let {
                    // The cause is wrapped in a new Exception whose message includes the original
                    // one, and the user is sent back to the form.
                    CrashReporter.recordException(Exception("Login Failure ${it.message}"))
                    signUpEvents.emit(SignUpStep.SignUpView)
                    navigationEvents.emit(SignUpError.LoginError)
                }
            }
        }
    }
    /**
     * This first checks whether the email is already registered: a successful code send means it
     * exists.
     */
    private fun registerWithEmail(email: String, password: String) {
        viewModelScope.launch {
            // A successful code send means the address exists, so the user returns to the form
            // with EmailAlreadyExistError.
            authenticationRepository.sendEmailCode(email).collect { result ->
                if (result.isSuccess) {
                    signUpEvents.emit(SignUpStep.SignUpView)
                    navigationEvents.emit(SignUpError.EmailAlreadyExistError)
                }
                result.exceptionOrNull()?.let {
                    // Only the failure's error code is used to choose a branch.
                    val code = it.extractErrorCode()
                    when (code) {
                        // 404 means no account exists. The code creates one, tagged with the
                        // Mixpanel distinct id, and collects that result inside this collector.
                        404 -> {
                            authenticationRepository.signUp(
                                email = email,
                                password = password,
                                distinctId = mixpanel.getDistinctId()
                            ).collect { signUpResult ->
                                if (signUpResult.isSuccess) {
                                    isSocialSignUp = true
                                    // Logs in with the same credentials. If that succeeds,
                                    // loginWithEmail runs finishOnboarding.
                                    loginWithEmail(email, password)
                                }
                                signUpResult.exceptionOrNull()?.let {
                                    signUpEvents.emit(SignUpStep.SignUpView)
                                    navigationEvents.emit(SignUpError.SignUpFailure)
                                }
                            }
                        }
                        // 409 reports the Google-specific "already exists" error instead of the
                        // generic failure.
                        409 -> {
                            signUpEvents.emit(SignUpStep.SignUpView)
                            navigationEvents.emit(SignUpError.GoogleEmailAlreadyExistError)
                        }
                        else -> {
                            // Any other code, including one that could not be extracted, falls
                            // back to SignUpFailure.
                            signUpEvents.emit(SignUpStep.SignUpView)
                            navigationEvents.emit(SignUpError.SignUpFailure)
                        }
                    }
                }
            }
        }
    }

    private fun setFirstAppLaunch(isFirst: Boolean) {
        preferences.putBoolean(Entry.FIRST_APP_LAUNCH, isFirst)
    }
    private fun setFirstAppLaunchDate(date: String) {
        preferences.putString(Entry.FIRST_APP_LAUNCH_DATE, date)
    }

    private suspend fun observeSyncWork() {
        apiSynchronisation.start()
        // Watches the work whose id is sessionId. Any finished state (succeeded, failed or
        // cancelled) emits OnBoardingView, and a later finished update emits the same step again.
        val liveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(sessionId)
        liveData.asFlow().collect { info ->
            viewModelScope.launch {
                if (info.state.isFinished) {
                    signUpEvents.emit(SignUpStep.OnBoardingView)
                }
            }
        }
    }

    private fun trackSignUpView(attributionSource: String) {
        // isFirstAppLaunch is read and cleared here, so only the first welcome event ever tracked
        // on the device reports true.
        tracking.track(
            AnalyticsEvent.WelcomeScreenDisplayed(
                isFirstAppLaunch = consumeFirstAppLaunch(),
                firstAppLaunchDate = getFirstAppLaunchDate(),
                attributionSource = attributionSource,
                sourceScreen = sourceScreenName
            )
        )
    }
    private fun observeAttribution() {
        viewModelScope.launch {
            // Collects attribution values for the whole lifetime of the ViewModel. Each non-empty
            // value tracks one more welcome-screen event, and empty ones are skipped.
            appsFlyer.subjectStream.asFlow().collect { value ->
                if (value!!.isNotEmpty()) trackSignUpView(value)
            }
        }
    }

    private fun handleGoogleAccount(userInfo: CredentialAuthenticator.SocialUserInfo) {
        viewModelScope.launch {
            errorState.emit(null)
            // A successful link goes on to a full Google sign-in with the same token.
            authenticationRepository.linkSocialAccount(SocialDataJson("GOOGLE", userInfo.idToken)).collect { result ->
                if (result.isSuccess) signInWithGoogleToken(userInfo.idToken)
                result.exceptionOrNull()?.let {
                    val code = it.extractErrorCode()
                    when (code) {
                        // Any failure but 404 and 409 (a bad token, a server or network error) shows the Google error.
                        !in listOf(404, 409) -> {
                            errorState.emit(
                                ErrorMessage(
                                    title = context.resources.getString(R.string.google_login_error_title),
                                    description = context.resources.getString(R.string.google_login_error_message)
                                )
                            )
                        }
                        // Both codes save the token and email before navigating. 404 leads to
                        // account-creation finalisation, and 409 leads to connection finalisation.
                        404, 409 -> {
                            preferences.putString(Entry.SOCIAL_TOKEN_VALUE, userInfo.idToken)
                            preferences.putString(Entry.EMAIL, userInfo.email)
                            if (code == 404) {
                                signUpEvents.emit(SignUpStep.AccountInscriptionFinalisation)
                            } else {
                                signUpEvents.emit(SignUpStep.AccountConnexionFinalisation)
                            }
                        }
                    }
                }
            }
        }
    }

    fun setTermsAccepted(value: Boolean) {
        viewModelScope.launch {
            // The emit and validateForm run in the same coroutine, so validation reads the new
            // value.
            termsAccepted.emit(value)
            validateForm()
        }
    }
    fun onEmailChanged(value: String) {
        viewModelScope.launch {
            email.emit(value)
            validateForm()
        }
    }
    fun onSignInClick() {
        tracking.track(AnalyticsEvent.HelpButtonClicked(logSource = "signup"))
    }

    fun onTermsClick() {
        tracking.track(AnalyticsEvent.SignupScreenLoginCtaClickedEvent())
    }
    fun onPasswordChanged(value: String) {
        viewModelScope.launch {
            password.emit(value)
            // isLetter and isDigit follow Unicode categories, so non-Latin letters and digits also
            // count.
            val hasLetter = value.any { it.isLetter() }
            val hasDigit = value.any { it.isDigit() }
            // For example, "abcdefg1" meets all three rules, while "abc123" fails only the
            // eight-character minimum.
            val minLength = value.length >= 8
            passwordValidation.emit(
                PasswordRequirements(
                    isLetter = hasLetter,
                    isDigit = hasDigit,
                    isMoreHeightCharacters = minLength
                )
            )
            validateForm()
        }
    }

    fun onContinueClick() {
        tracking.track(AnalyticsEvent.SignupScreenCtaClickedEvent(sourceScreen = sourceScreenName))
        viewModelScope.launch {
            // LoadingView is set before the request starts. Every failure path later replaces it
            // with SignUpView.
            signUpEvents.emit(SignUpStep.LoadingView)
            if (isSocialSignUp)
                loginWithEmail(email.value, password.value)
            else
                registerWithEmail(email.value, password.value)
        }
    }
    fun onAppsFlyerTrackingStart() {
        // Marks the device as having signed in, sends two AppsFlyer events, then tracks account
        // creation with the current AppsFlyer value.
        context.setEverSignedIn(true)
        appsFlyer.trackRegistrationCompleted()
        appsFlyer.trackAccountCreated()
        tracking.track(AnalyticsEvent.AccountCreatedEvent(appsFlyer.value, sourceScreen = sourceScreenName))
    }

    fun startGoogleSignIn(context: Context) {
        viewModelScope.launch {
            viewModelScope.launch { errorState.emit(null) }
            // With retry set to true, the authenticator is called with this context. Success
            // passes the user info to handleGoogleAccount.
            googleSignInManager.signIn(
                retry = true,
                onSuccess = { userInfo ->
                    handleGoogleAccount(userInfo)
                },
                onError = { exception ->
                    viewModelScope.launch {
                        // The exception is only logged, not recorded. The user sees the same
                        // Google error dialog as on every other Google failure.
                        CrashReporter.log("signUpWithGoogleManager: $exception")
                        errorState.emit(
                            ErrorMessage(
                                title = context.resources.getString(R.string.google_login_error_title),
                                description = context.resources.getString(R.string.google_login_error_message)
                            )
                        )
                    }
                },
                context = context
            )
        }
    }
}
