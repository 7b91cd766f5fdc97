package com.teltaren.credit.boost.selectid

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens SelectIdActivity and reads back the chosen ids it returns under "extra:listID" with
 * RESULT_OK; any other result gives null.
 */
class SelectIdContract : ActivityResultContract<Unit, List<SelectIdViewModel.SelectedId>?>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        SelectIdActivity.createIntent(context)

    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): List<SelectIdViewModel.SelectedId>? =
        if (resultCode == Activity.RESULT_OK) {
            intent?.getParcelableArrayListExtra<SelectIdViewModel.SelectedId>("extra:listID")
        } else {
            null
        }
}
