/*
 * Sends a cashback reminder to the user's email and lets the user correct the address and send it
 * again. The address starts as the one stored in preferences, and a reminder goes out as soon as
 * the model is created. mailState switches between showing the sent address and an editing form.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.OnboardingTracker
import com.cysarex.data.repository.AlertRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CashbackExtensionViewModel(
    preferences: EncryptedPreferences,
    private val alertRepository: AlertRepository,
    private val tracking: OnboardingTracker,
) : ViewModel() {

    var email = preferences.getString(Entry.EMAIL)
        private set

    /**
     * Starts in MailSent because init sends immediately.
     */
    val mailState = MutableStateFlow<MailState>(MailState.MailSent(email))

    init {
        submitMail()
    }

    private fun submitMail() {
        viewModelScope.launch {
            // collect() with no action only runs the flow. Its results and its completion are not
            // observed.
            alertRepository.sendCashbackReminder(email).collect()
        }
    }

    fun switchToEditMail() {
        mailState.value = MailState.EditMail(email)
    }

    fun updateEmail(mail: String) {
        // Changes only the in-memory address. Preferences are not written.
        email = mail
        submitMail()
        // Set at once, before the launched send finishes, so the view shows MailSent even if
        // sending fails.
        mailState.value = MailState.MailSent(mail)
    }

    sealed class MailState {
        data class MailSent(val mail: String) : MailState()
        data class EditMail(val mail: String) : MailState()
    }
}
