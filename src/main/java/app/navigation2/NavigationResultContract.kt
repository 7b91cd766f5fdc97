package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

/**
 * Activity result contract that builds its intent through an [InputNavigator]
 * resolved lazily from Koin and returns the raw result code.
 */
@OptIn(KoinInternalApi::class)
class NavigationResultContract : ActivityResultContract<String, Int>(), KoinComponent {
    /**
     * Resolved on first use, so the dependency graph must be ready before an intent is created.
     */
    private val navigator: InputNavigator by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get(InputNavigator::class, null, null)
    }

    override fun createIntent(context: Context, input: String): Intent =
        navigator.createNavigationIntent(context, input)

    /**
     * The returned intent is discarded; callers receive only the result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
