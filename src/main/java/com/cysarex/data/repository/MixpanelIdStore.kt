package com.cysarex.data.repository

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import ev.p_2

class MixpanelIdStore(
    private val preferences: EncryptedPreferences,
) {
    /**
     * Holds the current id so that a subscriber receives it as soon as it subscribes.
     */
    private val idSubject: cw.d_2<String> = cw.a_2.x0()

    init {
        idSubject.d(preferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID))
    }

    fun getMixpanelIdFlow(): p_2<String> = idSubject

    fun updateMixpanelId(newUuid: String) {
        // Writes to preferences before emitting, so the saved value matches what subscribers
        // receive.
        preferences.putString(Entry.USER_SETTINGS_MIXPANEL_ID, newUuid)
        idSubject.d(newUuid)
    }
}
