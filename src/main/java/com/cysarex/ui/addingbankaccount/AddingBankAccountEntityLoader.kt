/*
 * Builds an AddingBankAccountEntity from the extras of the activity's launching intent. Any key
 * that is absent falls back to a default. Unless the request type is 3, it then decrypts the
 * credentials and the access token through EncryptionHelper.
 */
package com.cysarex.ui.addingbankaccount

import android.content.Intent
import app.period.EncryptionHelper

object AddingBankAccountEntityLoader {

    fun fromActivity(activity: AddingBankAccountActivity): AddingBankAccountEntity {
        val intent: Intent = activity.intent

        // These defaults remain if the intent carries no extras. requestType then stays -1, which
        // is not 3, so both strings still go through decryption.
        var itemId = 0L
        var bankId = 0L
        var bankName = ""
        var credentials = ""
        var requestType = -1
        var accessToken = ""
        var isSyncAccount = false


        (intent.extras)?.let { extras ->
            itemId = extras.getLong("extra:itemId", 0L)
            bankId = extras.getLong("extra:bankId", 0L)
            bankName = extras.getString("extra:bankName").orEmpty()
            credentials = extras.getString("extra:credentials").orEmpty()
            requestType = extras.getInt("extra:requestType", -1)
            accessToken = extras.getString("extra:accessToken").orEmpty()
            isSyncAccount = extras.getBoolean("extra:isSyncAccount", false)
        }

        // Request type 3 skips decryption
        if (requestType != 3) {
            // The activity serves as the decryption context, and each decrypted value replaces the
            // one read from the extras.
            credentials = EncryptionHelper.decrypt(activity, credentials)
            accessToken = EncryptionHelper.decrypt(activity, accessToken)
        }

        return AddingBankAccountEntity(
            requestType,
            itemId,
            bankId,
            bankName,
            accessToken,
            credentials,
            isSyncAccount
        )
    }
}
