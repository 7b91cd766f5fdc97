package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's plain screens.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Name of the screen, as the analytics and the logs know it. */
    open val screenName: String
        get() = javaClass.simpleName
}
