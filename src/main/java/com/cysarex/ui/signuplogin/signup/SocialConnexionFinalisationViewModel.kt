/*
 * Checks a new password chosen after a Google sign-in and, if it passes, completes the social
 * login with it. submitNewPassword clears the previous result, validates the password, and only
 * then starts the login. The login outcome is published in result, while loading is set from the
 * validation outcome. The screen display is tracked once, when the view model is created.
 */
package com.cysarex.ui.signuplogin.signup

import analytics.AnalyticsEvent
import analytics.MixpanelTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.auth.SocialDataJson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.signup.PasswordRequirements

class SocialConnexionFinalisationViewModel(
  private val preferences: EncryptedPreferences,
  private val authenticationRepository: AuthRepository,
  private val apiSynchronisation: SynchronisationTrigger,
  private val tracking: MixpanelTracker,
) : ViewModel() {

  init {
    tracking.track(AnalyticsEvent.FinalMatchingScreenDisplayed())
  }

  /**
   * Starts true, so the screen shows as loading until a submission fails validation.
   */
  private val _loading = MutableStateFlow(true)
  val loading: StateFlow<Boolean> = _loading
  /**
   * Null means no outcome yet, and each submission resets it to null before validating.
   */
  private val _result = MutableStateFlow<Boolean?>(null)
  val result: StateFlow<Boolean?> = _result

  // Logs in with the stored Google token and, on success, saves the password and starts a sync
  private fun startSocialAuthentication(password: String) {
    viewModelScope.launch {
      authenticationRepository
        .loginWithSocial(
          SocialDataJson(
            socialIdProvider = "GOOGLE",
            socialIdToken = preferences.getString(Entry.SOCIAL_TOKEN_VALUE, ""),
            email = getEmail(),
            password = password,
          ),
          password,
        )
        .collect {
          // The sync starts and the password is stored before true is emitted, so observers only
          // see true after both have happened.
          if (it.isSuccess) {
            apiSynchronisation.start()
            preferences.putString(Entry.PASSWORD, password)
            _result.emit(true)
          }
          if (it.isFailure) {
            _result.emit(false)
          }
        }
    }
  }

  fun getEmail(): String {
    // Returns an empty string when no email is stored.
    return preferences.getString(Entry.EMAIL, "")
  }

  fun submitNewPassword(newPassword: String) {
    viewModelScope.launch {
      _result.emit(null)
      _loading.emit(true)
      // For example, "abc12345" has letters, digits and a length of 8, so it passes, while
      // "abcdefgh" fails for lack of a digit.
      val hasMinimumOfLetters = newPassword.any { it.isLetter() }
      val hasMinimumOfDigits = newPassword.any { it.isDigit() }
      val hasMinimumOfRequiredLength = newPassword.length >= 8

      val validation =
        PasswordRequirements(
          hasMinimumOfLetters,
          hasMinimumOfDigits,
          hasMinimumOfRequiredLength,
        )
      val isValid = validation.isValid()
      // Invalid input drops loading to false and starts no login, while valid input keeps loading
      // true as the login runs.
      _loading.emit(isValid)
      if (isValid) {
        startSocialAuthentication(newPassword)
      }
    }
  }
}
