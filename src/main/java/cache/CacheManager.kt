package cache

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide cache flags. Screens that change data others show ask for a refresh here; base
 * fragments hear of it through [observable], base activities hear of environment and cache
 * changes through [changes].
 */
class CacheManager private constructor() {

    private val refreshSubject = PublishSubject.create<Boolean>()
    private val changeSubject = PublishSubject.create<Boolean>()

    @Volatile
    var needsRefresh: Boolean = false
        private set

    @Volatile
    var isEnvironmentChanged: Boolean = false
        private set

    @Volatile
    var isEmptyCache: Boolean = false
        private set

    /** Emits true each time a refresh is asked for. */
    fun observable(): Observable<Boolean> = refreshSubject.hide()

    /** Emits each change of the environment or of the cache state. */
    fun changes(): Observable<Boolean> = changeSubject.hide()

    fun setNeedsRefresh(needsRefresh: Boolean) {
        this.needsRefresh = needsRefresh
        if (needsRefresh) refreshSubject.onNext(true)
    }

    /** Drops what is cached: the data is reloaded and the empty state is forgotten. */
    fun invalidate(invalidate: Boolean) {
        if (!invalidate) return
        isEmptyCache = false
        setNeedsRefresh(true)
        changeSubject.onNext(true)
    }

    fun markEnvironmentChanged(changed: Boolean) {
        isEnvironmentChanged = changed
        if (changed) {
            changeSubject.onNext(true)
            setNeedsRefresh(true)
        }
    }

    fun setEmptyCache(empty: Boolean) {
        isEmptyCache = empty
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance: CacheManager by lazy { CacheManager() }

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
