/*
 * Finishes a social sign-up by registering a saved Google token, recording consent and starting
 * the first data synchronisation. The UI observes three state flows: loading, viewState and
 * errorDialog. The call chain runs registerSavedSocialToken, then registerSocialUser, then
 * finishSignUp on success, then observeSyncWork. That chain moves viewState from null to
 * LoadingView, and to OnBoardingView once the sync work ends. Registration failures with codes 400
 * or 409 become error dialogs, and any other failure leaves the state unchanged.
 */
package com.cysarex.ui.signuplogin.signup

import android.content.Context
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import session.setEverSignedIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.analytics.MixpanelTracker
import app.compose2.ErrorMessage
import app.identity.sessionId
import app.util.extractErrorCode
import com.cysarex.R
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.auth.SocialDataJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SocialSignUpFinalisationViewModel(
        private val context: Context,
        private val userPropertiesRepository: UserPropertiesRepository,
        private val tracking: OnboardingTracker,
        private val preferences: EncryptedPreferences,
        private val apiSynchronisation: SynchronisationTrigger,
        private val featureRepository: FeatureRepository,
        private val authenticationRepository: AuthRepository,
        private val mixpanel: MixpanelTracker,
        private val appsFlyer: AppsFlyer
) : ViewModel() {

    /**
     * Read once at construction and used as a label in analytics events; lowercasing and then
     * capitalising turns a value like "EMAIL_FIRST" into "Email_first".
     */
    private val featureName = featureRepository.getFeature(FeatureKey.SIGN_UP_SCREEN).value.lowercase().capitalize()
    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading

    /**
     * Stays null until a successful registration reaches finishSignUp.
     */
    private val mutableViewState = MutableStateFlow<ViewState?>(null)
    val viewState: StateFlow<ViewState?> = mutableViewState

    /**
     * Null means no dialog is shown; each registration attempt resets it to null before calling
     * the server.
     */
    private val mutableErrorDialog = MutableStateFlow<ErrorMessage?>(null)
    val errorDialog: StateFlow<ErrorMessage?> = mutableErrorDialog

    init {
        tracking.trackAndObserve(AnalyticsEvent.FinalSignupScreenDisplayed())
    }

    fun getEmail(): String = preferences.getString(Entry.EMAIL)

    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch {
            mutableLoading.emit(isLoading)
        }
    }

    /**
     * The token read here is passed on as is, even if it is empty.
     */
    fun registerSavedSocialToken() {
        viewModelScope.launch {
            val token = preferences.getString(Entry.SOCIAL_TOKEN_VALUE)
            registerSocialUser(token)
        }
    }

    private fun finishSignUp() {
        viewModelScope.launch {
            mutableViewState.emit(ViewState.LoadingView)

            // Removing the token stops a later call from registering the same token again.
            preferences.remove(Entry.SOCIAL_TOKEN_VALUE)
            tracking.trackAndObserve(AnalyticsEvent.TermsAndConditionsAccepted(featureName))
            // Clearing this entry makes the onboarding count as not done, so it is shown after
            // sign-up.
            preferences.remove(Entry.ONBOARDING_DONE)
            // Runs in its own coroutine so that collecting the consent update does not delay the
            // flags and the sync that follow.
            viewModelScope.launch {
                userPropertiesRepository.updateCashbackOptions(acceptCGU = true).collect()
            }
            preferences.putBoolean(Entry.ALREADY_FINISHED_REGISTRATION, true)
            // Resets the flag that registerSocialUser set to true just before this coroutine
            // started.
            preferences.putBoolean(Entry.COME_FROM_SOCIAL_REGISTRATION, false)
            // Suspends this coroutine for as long as the work flow keeps emitting, so nothing
            // should be placed after this call.
            observeSyncWork()
        }
    }

    private fun registerSocialUser(token: String){
        viewModelScope.launch {
            viewModelScope.launch {
                mutableErrorDialog.emit(null)
            }
            val mixpanelId = mixpanel.getDistinctId()
            // The provider is always sent as "GOOGLE", together with the analytics distinct id.
            authenticationRepository.registerWithSocial(
                SocialDataJson("GOOGLE", token, mixpanelId)
            ).collect { result ->
                if (result.isSuccess) {
                    preferences.putBoolean(Entry.COME_FROM_SOCIAL_REGISTRATION, true)
                    finishSignUp()
                }
                // Success and failure are checked separately, so a result that is neither is
                // ignored; a failure without an extractable code shows no dialog.
                result.exceptionOrNull()?.let { e ->
                    e.extractErrorCode()?.let {
                        when (it) {
                            400 -> {
                                mutableErrorDialog.emit(
                                    ErrorMessage(
                                        context.resources.getString(R.string.google_login_error_title),
                                        context.resources.getString(R.string.google_login_error_message)
                                    )
                                )
                            }
                            409 -> {
                                mutableErrorDialog.emit(
                                    ErrorMessage(
                                        context.resources.getString(R.string.google_existing_account_error_title),
                                        context.resources.getString(R.string.existing_account_general_error_message)
                                    )
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }

        }
    }

    // Starts the synchronisation and shows the onboarding once its work has finished.
    private suspend fun observeSyncWork() {
        apiSynchronisation.start()
        // Follows the work whose id is sessionId. Every emission launches a check, so finished
        // work may emit OnBoardingView more than once, which a StateFlow merges.
        val workInfos = WorkManager.getInstance(context).getWorkInfoByIdLiveData(sessionId)
            .asFlow()
        workInfos.collect { workInfo ->
            viewModelScope.launch {
                // isFinished is also true for failed or cancelled work, so onboarding opens even
                // when the sync does not succeed.
                if (workInfo.state.isFinished) {
                    mutableViewState.emit(ViewState.OnBoardingView)
                }
            }
        }
    }

    /**
     * Called by the UI after sign-up; marks the device as signed in before sending the two
     * AppsFlyer events and the account-created event.
     */
    fun trackSignUpCompleted() {
        context.setEverSignedIn(true)
        appsFlyer.trackRegistrationCompleted()
        appsFlyer.trackAccountCreated()
        tracking.trackAndObserve(AnalyticsEvent.AccountCreatedEvent(appsFlyer.value, featureName))
    }

    sealed class ViewState {
        data object LoadingView : ViewState()
        data object OnBoardingView : ViewState()
    }
}
