package base

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's plain screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Name of the screen, as the analytics and the logs know it. */
    open val screenName: String
        get() = javaClass.simpleName

    /** The up arrow goes back, as the system back does. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
