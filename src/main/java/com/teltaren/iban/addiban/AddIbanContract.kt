/*
 * Launches AddIbanActivity for a result, passing the Boolean input as fromSettings, and reports
 * true only when the activity returns RESULT_OK; the result intent is ignored.
 */
package com.teltaren.iban.addiban

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class AddIbanContract : ActivityResultContract<Boolean,Boolean>(){
    override fun createIntent(context: Context, fromSettings: Boolean): Intent {
        return AddIbanActivity.newIntent(context, fromSettings)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
