/*
 * Holds the Mixpanel id, seeded from encrypted preferences at construction and kept in a
 * BehaviorSubject so each subscriber gets the current id first, then later updates.
 */
package com.cysarex.data.repository

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

class MixpanelIdStore(
    private val preferences: EncryptedPreferences,
) {
    private val idSubject: Subject<String> = BehaviorSubject.create()

    init {
        idSubject.onNext(preferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID))
    }

    fun getMixpanelIdFlow(): Observable<String> = idSubject

    fun updateMixpanelId(newUuid: String) {
        // Persists before emitting, so subscribers see an id already written to storage.
        preferences.putString(Entry.USER_SETTINGS_MIXPANEL_ID, newUuid)
        idSubject.onNext(newUuid)
    }
}
