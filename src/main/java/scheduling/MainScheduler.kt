package scheduling

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * Runs a task on the main thread after a delay. The task is not tied to any lifecycle, so it still
 * runs if the caller goes away before then.
 */
class MainScheduler private constructor(private val handler: Handler) {

    fun schedule(task: Runnable, delay: Long, unit: TimeUnit) {
        handler.postDelayed(task, unit.toMillis(delay))
    }

    companion object {
        private val instance by lazy { MainScheduler(Handler(Looper.getMainLooper())) }

        @JvmStatic
        fun get(): MainScheduler = instance
    }
}
