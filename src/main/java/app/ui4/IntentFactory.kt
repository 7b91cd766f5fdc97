/*
 * Defines one method that maps a Context and Uri to an Intent, or null.
 */
package app.ui4

import android.content.Context
import android.content.Intent
import android.net.Uri

interface IntentFactory {
    fun createIntent(context: Context, uri: Uri): Intent?
}
