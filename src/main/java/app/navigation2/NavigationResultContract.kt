package app.navigation2

import android.content.Context
import android.content.Intent

/**
 * Activity result contract that builds its intent through an [InputNavigator]
 * resolved lazily from Koin and returns the raw result code.
 */
class NavigationResultContract : e.a_2<String, Int>(), bz.a_2 {
    /**
     * Resolved on first use, so the dependency graph must be ready before an intent is created.
     */
    private val navigator: InputNavigator by lazy(qz.b_2.a.b()) {
        val component: bz.a_2 = this
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is bz.b_2) component.e() else component.getKoin().e().c()
        scope.e(InputNavigator::class, null, null)
    }

    override fun a(context: Context, input: String): Intent =
        navigator.createNavigationIntent(context, input)

    /**
     * The returned intent is discarded; callers receive only the result code.
     */
    override fun c(resultCode: Int, intent: Intent?): Int = resultCode
}
