package app.util

import android.os.Handler

import reactive.Scheduler
import reactive.android.AndroidSchedulers

object DbExecutors {

    val handler: Handler = Handler(BackgroundThread.looper)

    /**
     * Scheduler for work that must run on the single database thread.
     */
    val executor: Scheduler = AndroidSchedulers.from(DatabaseThread.looper)
}
