/*
 * Single background-priority HandlerThread that starts itself when the object is first accessed.
 */
package app.util

import android.os.HandlerThread
import android.os.Process

object BackgroundThread : HandlerThread("BkHandler", Process.THREAD_PRIORITY_BACKGROUND) {
    init {
        this.start()
    }
}
