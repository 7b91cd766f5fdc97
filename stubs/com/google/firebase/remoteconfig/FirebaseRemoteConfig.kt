// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): values held in memory, no server to fetch from.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
    private val activated = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** There is no server here, so nothing new is fetched: the task reports that no value changed. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The activated value of [key] as a long, 0 when the key is missing or not a number. */
    fun getLong(key: String): Long = activated[key]?.trim()?.toLongOrNull() ?: 0L

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
