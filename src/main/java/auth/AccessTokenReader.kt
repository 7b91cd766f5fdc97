package auth

import android.content.Context
import app.period.EncryptionHelper

/**
 * The access token that a screen receives encrypted in its extras (see AddBankAccountLauncher),
 * in clear; a missing token stays null.
 */
fun readAccessToken(context: Context, encrypted: String?): String? =
    encrypted?.let { EncryptionHelper.decrypt(context, it) }
