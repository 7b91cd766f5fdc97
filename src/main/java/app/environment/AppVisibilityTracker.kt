/*
 * Publishes foreground or background state through a behavior relay; each new subscriber gets the
 * latest reported state.
 */
package app.environment

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable

class AppVisibilityTracker {
    /**
     * Created empty, so subscribers get nothing until onForeground or onBackground first runs.
     */
    private val foregroundRelay: Relay<AppState> = BehaviorRelay.create<AppState>()

    fun getStateSubject(): Observable<AppState> {
        return foregroundRelay
    }

    fun onForeground() {
        foregroundRelay.accept(AppState.FOREGROUND)
    }

    fun onBackground() {
        foregroundRelay.accept(AppState.BACKGROUND)
    }

    enum class AppState {
        FOREGROUND, BACKGROUND
    }
}
