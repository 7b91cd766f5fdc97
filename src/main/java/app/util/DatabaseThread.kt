/*
 * A single background-priority looper thread that starts when the object is first used.
 */
package app.util

import android.os.HandlerThread

object DatabaseThread : HandlerThread("DatabaseHandler", android.os.Process.THREAD_PRIORITY_BACKGROUND) {
    init {
        start()
    }
}
