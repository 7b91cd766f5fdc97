/*
 * Runs ResetLoader each time the lifecycle reaches RESUMED, and cancels it when the lifecycle
 * drops below resumed.
 */
package app.knowledgebase.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ArticlesFragment.ResumedLifecycleCollector() {
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
        ResetLoader()
    }
}
