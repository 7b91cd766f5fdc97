package app.ui.base

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A use case over an [Observable]: the source that [buildObservable] makes is subscribed on
 * [subscribeOn] and its items are delivered on [observeOn].
 */
abstract class BaseUseCase<T : Any>(
    private val subscribeOn: Scheduler,
    private val observeOn: Scheduler
) {

    protected abstract fun buildObservable(): Observable<T>

    fun execute(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        buildObservable()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(onSuccess, onError)
}
