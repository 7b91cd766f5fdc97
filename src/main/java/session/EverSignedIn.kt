package session

import android.content.Context

/**
 * Remembers on the device that an account was created or signed in from it. Kept in the app's
 * plain shared preferences, so it outlives a logout that clears the session.
 */
fun Context.setEverSignedIn(everSignedIn: Boolean) {
    getSharedPreferences("CysarexAppPrefs", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("EverSignedIn", everSignedIn)
        .apply()
}
