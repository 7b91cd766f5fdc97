/*
 * Starts the IBAN list screen in a given mode and reads the chosen IBAN id back from the result
 * intent's extra. It falls back to an empty string when the intent or the extra is missing, and it
 * ignores the result code.
 */
package com.teltaren.iban.ibanlist

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class IbanListContract : ActivityResultContract<IbanListViewModel.IbanListMode, String?>() {
    override fun createIntent(context: Context, ibanMode: IbanListViewModel.IbanListMode): Intent {
        return IbanListActivity.createIntent(context, ibanMode)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String {
        return intent?.getStringExtra(EXTRA_SELECTED_IBAN_ID) ?: ""
    }

    companion object {
        const val EXTRA_SELECTED_IBAN_ID = "extra:selectedIbanId"
    }
}
