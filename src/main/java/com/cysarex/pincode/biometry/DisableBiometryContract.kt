/*
 * Opens the pin screen from PincodeActivity.createPinIntent with no input, and returns true only
 * for RESULT_OK; a cancel or any other result code gives false.
 */
package com.cysarex.pincode.biometry

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class DisableBiometryContract : ActivityResultContract<Void?, Boolean>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return PincodeActivity.createPinIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
