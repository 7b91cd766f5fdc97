/*
 * Lets a user change or reset their password. updatePassword checks the new password locally, asks
 * UserRepository to change it, then saves it in encrypted preferences on success. resetPassword
 * asks AuthRepository for a reset. Results reach the UI through three StateFlows.
 */
package com.cysarex.ui.preferencepassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.MixpanelTracker
import app.signup.PasswordRequirements
import app.user.UserRepository
import util.isNotBlankText
import com.cysarex.data.repository.AuthRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PreferenceUpdatePasswordViewModel(
    private val tracking: MixpanelTracker,
    private val preferences: EncryptedPreferences,
    private val userRepository: UserRepository,
    private val authenticationRepository: AuthRepository,
) : ViewModel() {
    /**
     * Starts true so no error shows before the first attempt, and resetPasswordValidity restores
     * it to true.
     */
    private val _passwordValidity = MutableStateFlow(true)
    val passwordValid : StateFlow<Boolean> = _passwordValidity

    /**
     * Null means no outcome yet. Each call emits null first, so a repeated true or false still
     * counts as a new value to collectors, since StateFlow drops equal values.
     */
    private val _updateSuccess = MutableStateFlow<Boolean?>(null)
    val updateSuccess : StateFlow<Boolean?> = _updateSuccess

    private val _resetRequested = MutableStateFlow<Boolean?>(null)
    val resetRequested : StateFlow<Boolean?> = _resetRequested

    fun updatePassword(newPassword: String, confirmPassword: String, currentPassword: String) {
        viewModelScope.launch {
            _updateSuccess.emit(null)

            // For "abc12345", the letter, digit and length flags are all true. The confirmation
            // must also match exactly.
            val valid = PasswordRequirements(
                isLetter = newPassword.any { it.isLetter() },
                isDigit = newPassword.any { it.isDigit() },
                isMoreHeightCharacters = newPassword.length >= 8,
            ).isValid()
                .and(newPassword == confirmPassword)

            _passwordValidity.emit(valid)

            if (valid) {
                // Each emitted result is handled, and the success and failure checks run
                // independently.
                userRepository.changePassword(currentPassword, newPassword).collect { result ->
                    if (result.isSuccess) {
                        // Suspends until the authentication status flow emits its first value, and
                        // only then stores the password.
                        authenticationRepository.observeAuthenticationStatus().first()
                        preferences.putString(Entry.PASSWORD, newPassword)
                        _updateSuccess.emit(true)
                    }

                    if (result.exceptionOrNull() != null) {
                        _updateSuccess.emit(false)
                    }
                }
            }
        }
    }

    fun resetPassword() {
        viewModelScope.launch {
            _resetRequested.emit(null)

            authenticationRepository.requestPasswordReset().collect { result ->
                if (result.isSuccess) {
                    _resetRequested.emit(true)
                }

                if (result.exceptionOrNull() != null) {
                    _resetRequested.emit(false)
                }
            }
        }
    }

    fun resetPasswordValidity() {
        viewModelScope.launch {
            _passwordValidity.emit(true)
        }
    }

    /**
     * True if a non-blank password is stored or the flag is set. An absent password counts as ""
     * and an absent flag as false.
     */
    fun hasPassword() = preferences.getString(Entry.PASSWORD, "").isNotBlankText() || preferences.getBoolean(Entry.USER_HAS_PASSWORD, false)
}
