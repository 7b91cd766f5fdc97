package app.ui.base

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs the subclass's one piece of work ([execute]) on the first scheduler and delivers its end
 * on the second one.
 */
abstract class BaseTrackingReporter(
    private val workScheduler: Scheduler,
    private val resultScheduler: Scheduler
) {

    abstract fun execute(): Completable

    fun subscribe(onComplete: Action, onError: Consumer<Throwable>): Disposable =
        execute()
            .subscribeOn(workScheduler)
            .observeOn(resultScheduler)
            .subscribe(onComplete, onError)
}
