/*
 * Holds the state that Dsp2Activity reads and changes across its code-request and session steps.
 * Repository flows for both steps are collected in viewModelScope, and every emission is posted to
 * a LiveData. The stored token and its expiry are read once from encrypted preferences when the
 * view model is created, and they decide hasSession. The security code from the code request is
 * kept so it can be sent along with the code the user types.
 */
package com.cysarex.pincode.dps2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pincode.PincodeService
import auth.response.OptResponse
import auth.response.SessionResponse
import com.cysarex.data.entity.TokenSession
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.json.dsp2.SessionDataJson
import dsp2.session.SessionRepository
import kotlinx.coroutines.launch

class Dsp2ViewModel(
    private val forceBiometry: Boolean,
    private val pinCodeService: PincodeService,
    val dsp2Repository: SessionRepository,
    private val preferences: EncryptedPreferences
) : ViewModel() {

    val tokenResult: MutableLiveData<Result<OptResponse>> = MutableLiveData()
    val sessionResult: MutableLiveData<Result<SessionResponse>> = MutableLiveData()
    /**
     * Stays empty until a code request succeeds; submitOptCode sends whatever value it holds.
     */
    var optCode = "";
    /**
     * Changed only by Dsp2Activity, which lowers it after each failed submission.
     */
    var pincodeAttemptsLeft = 3

    /**
     * Built once when the view model is created, so saveSession does not change it. A stored
     * expiry that BkDateTime throws on becomes null.
     */
    private val sessionInfo = TokenSession(
        token = preferences.getString(Entry.TOKEN_DSP2),
        expireAt = preferences.getString(Entry.TOKEN_DSP2_EXPIRES_AT).let {
            try {
                BkDateTime(it)
            } catch (e: Exception) {
                null
            }
        }
    )

    fun submitOptCode(optCode: String) {
        viewModelScope.launch {
            // The parameter shadows the property, so this@ is needed to reach the stored security
            // code.
            dsp2Repository
                .fetchSession(
                    SessionDataJson(
                        otp = optCode,
                        securityCode = this@Dsp2ViewModel.optCode
                    )
                )
                .collect { sessionResult.value = it }
        }
    }

    /**
     * True whenever the force extra was set, even without a valid stored token.
     */
    val hasSession: Boolean
        get() = forceBiometry || sessionInfo.isValid

    val isPinCodeEnabled: Boolean
        get() = pinCodeService.isPincodeSet()

    fun loadSession() {
        viewModelScope.launch {
            dsp2Repository.fetchOpt().collect { tokenResult.value = it }
        }
    }
    fun saveSession(response: SessionResponse) {
        // The expiry is stored as its toString form, and BkDateTime parses that text the next time
        // a view model is created.
        preferences.putString(Entry.TOKEN_DSP2, response.tokenDsp2)
        preferences.putString(Entry.TOKEN_DSP2_EXPIRES_AT, response.expiration.toString())
    }
}
