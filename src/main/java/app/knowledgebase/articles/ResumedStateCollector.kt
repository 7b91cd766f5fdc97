/*
 * Collects article state only while resumed; collection restarts on each resume and is cancelled
 * on pause.
 */
package app.knowledgebase.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ArticlesFragment.ResumedStateCollector() {
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
        ArticleStateFlowCollector()
    }
}
