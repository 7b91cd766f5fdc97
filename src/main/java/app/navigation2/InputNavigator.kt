/*
 * Contract for turning a context and a string input into an intent.
 */
package app.navigation2

import android.content.Context
import android.content.Intent

interface InputNavigator {
    fun createNavigationIntent(context: Context, input: String): Intent
}
