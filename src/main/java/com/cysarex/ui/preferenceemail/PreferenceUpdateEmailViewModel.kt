/*
 * Holds the state of a screen for changing the user's email or password, using private mutable
 * flows that are exposed as read-only state flows. The screen switches between mail and password
 * editing through editMode. Each update first resets updateResult to null, then calls the user
 * repository and sets updateResult to true or false from each collected result. After a successful
 * password change, the new password is stored and the mail update runs again with the value held
 * in mail, so mail must be set before updatePassword is called.
 */
package com.cysarex.ui.preferenceemail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

class PreferenceUpdateEmailViewModel(
    private val preferences: EncryptedPreferences,
    private val userRepository: UserRepository,
    private val authenticationRepository: AuthRepository
) : ViewModel() {

    private val editMode = MutableStateFlow(PreferenceEditMode.EDIT_MAIL)
    val editModeState: StateFlow<PreferenceEditMode> = editMode

    private val passwordValidity = MutableStateFlow(true)
    val passwordValidityState: StateFlow<Boolean> = passwordValidity

    /**
     * Null means no outcome yet or an update in progress, and true or false give the last outcome.
     */
    private val updateResult = MutableStateFlow<Boolean?>(null)
    val updateResultState: StateFlow<Boolean?> = updateResult
    /**
     * Set by the caller and read only by updatePassword after the password change succeeds.
     */
    var mail: String = ""

    fun switchToMailEdit() {
        viewModelScope.launch {
            editMode.emit(PreferenceEditMode.EDIT_MAIL)
        }
    }

    fun switchToPasswordEdit() {
        viewModelScope.launch {
            editMode.emit(PreferenceEditMode.EDIT_PASSWORD)
        }
    }

    fun updateMail(newMail: String, currentPassword: String) {
        viewModelScope.launch {
            updateResult.emit(null)
            userRepository.changeEmail(newMail, currentPassword).collect {
                if (it.isSuccess) {
                    // Suspends until the authentication status flow gives its first value, and
                    // only then reports success.
                    authenticationRepository.observeAuthenticationStatus().first()
                    updateResult.emit(true)
                }
                if (it.exceptionOrNull() != null) {
                    updateResult.emit(false)
                }
            }

        }
    }

    /**
     * Sets validity back to true, which clears any invalid flag left by an earlier updatePassword
     * call.
     */
    fun markPasswordValid() {
        viewModelScope.launch {
            passwordValidity.emit(true)
        }
    }

    fun updatePassword(newPassword: String, confirmPassword: String) {
        viewModelScope.launch {
            updateResult.emit(null)
            val requirement = PasswordRequirements(
                isLetter = newPassword.any { it.isLetter() },
                isDigit = newPassword.any { it.isDigit() },
                isMoreHeightCharacters = newPassword.length >= 8
            )
            // For example, "abcdefg1" sets all three flags, since it has a letter and a digit and
            // a length of 8. The result is false whenever the confirmation differs, and it is
            // published before any repository call is made.
            val isValid = requirement.isValid() && (newPassword == confirmPassword)
            passwordValidity.emit(isValid)
            if (isValid) {
                // The current password is sent empty; on success the mail change is retried with the new password
                userRepository.changePassword("", newPassword).collect {
                    if (it.isSuccess) {
                        preferences.putString(Entry.PASSWORD, newPassword)
                        // Starts a separate coroutine that resets updateResult to null and then
                        // sets it from the outcome of the mail change.
                        updateMail(mail, newPassword)
                    }
                    if (it.exceptionOrNull() != null) {
                        updateResult.emit(false)
                    }
                }
            }
        }
    }

    /**
     * Either a non-blank stored password or the stored flag is enough on its own to return true.
     */
    fun hasPassword(): Boolean {
        return preferences.getString(Entry.PASSWORD, "").isNotBlankText() ||
                preferences.getBoolean(Entry.USER_HAS_PASSWORD, false)
    }

    enum class PreferenceEditMode {
        EDIT_MAIL,
        EDIT_PASSWORD
    }
}
