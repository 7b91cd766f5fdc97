package app.ui.base

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A use case over a [Single]: the request that [buildSingle] makes is subscribed on
 * [subscribeOn] and its result is delivered on [observeOn].
 */
abstract class BaseSingleUseCase<T : Any>(
    private val subscribeOn: Scheduler,
    private val observeOn: Scheduler
) {

    protected abstract fun buildSingle(): Single<T>

    protected fun subscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        buildSingle()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe(onSuccess, onError)

    fun execute(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribe(onSuccess, onError)
}
