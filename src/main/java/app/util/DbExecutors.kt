/*
 * Holds a Handler on BackgroundThread's looper and an RxJava Scheduler on DatabaseThread's looper.
 */
package app.util

import android.os.Handler

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object DbExecutors {

    val handler: Handler = Handler(BackgroundThread.looper)

    val executor: Scheduler = AndroidSchedulers.from(DatabaseThread.looper)
}
