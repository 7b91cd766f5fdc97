/*
 * Adapts the opt-in screen to the activity-result API, turning a String input into a launch Intent
 * and the outcome into a success flag.
 */
package app.optin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.cysarex.cashback.activity.CashbackActivity2

class OptinContract(private val optinNavigator: CashbackActivity2) : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        return optinNavigator.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Cancel and every other result code give false, and any returned extras are ignored.
        return resultCode == Activity.RESULT_OK
    }
}
