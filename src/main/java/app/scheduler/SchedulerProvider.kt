package app.scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The schedulers of the use cases and presenters: work runs on [io], results come back on [ui]
 * (the main thread).
 */
open class SchedulerProvider {

    open fun io(): Scheduler = Schedulers.io()

    open fun ui(): Scheduler = AndroidSchedulers.mainThread()

    /** A worker of the [io] scheduler, for delayed work. */
    fun createWorker(): Scheduler.Worker = io().createWorker()
}
