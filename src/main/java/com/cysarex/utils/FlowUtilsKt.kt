/*
 * Bridges RxJava sources and Result values into coroutine Flows. collectToList subscribes to an
 * ObservableSource, buffers every item, and emits one list on completion. An error closes the flow
 * exceptionally, and cancelling collection disposes the subscription. mapToResults turns each
 * Result into a Resource2 through toResult.
 */
package com.cysarex.utils

import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import java.util.concurrent.atomic.AtomicReference

/**
 * Consumes all elements of the original [ObservableSource] upstream.
 * Basically we buffer all values that flowed through observable before emitting them together.
 *
 * @return [Flow] with just one element - list with all the observable upstream values
 */
fun <T : Any> ObservableSource<T>.collectToList(): Flow<List<T>> = callbackFlow {
    val upstream = this@collectToList
    val atomicReference = AtomicReference<Disposable?>()
    val list = ArrayList<T>()

    upstream.subscribe(object : Observer<T> {
        override fun onSubscribe(d: Disposable) {
            // Only the first Disposable is kept; if dispose already stored the disposed marker, a
            // late subscription is disposed at once.
            if (!atomicReference.compareAndSet(null, d)) {
                d.dispose()
            }
        }

        override fun onNext(t: T) {
            list.add(t)
        }

        override fun onComplete() {
            // A copy of the buffer is sent as the single element, then the channel closes so
            // collection ends.
            this@callbackFlow.trySend(list.toList())
            this@callbackFlow.close()
        }

        override fun onError(e: Throwable) {
            this@callbackFlow.close(e)
        }

    })

    awaitClose {
        dispose(atomicReference)
    }
}

private fun dispose(atomicReference: AtomicReference<Disposable?>) {
    // Swapping in the disposed marker makes any later onSubscribe see a non-null value and dispose
    // its own Disposable.
    val current: Disposable? = atomicReference.getAndSet(Disposable.disposed())
    current?.dispose()
}

fun <T> Result<T>.toResult(): Resource2<T> = if (isSuccess) {
    Resource2.success(getOrThrow())
} else {
    val message = exceptionOrNull()?.message ?: ""
    Resource2.error(ErrorMappingUtils.fromMessage(message))
}

fun <T> Flow<Result<T>>.mapToResults(): Flow<Resource2<T>> {
    val upstream = this
    val downstream = object : Flow<Resource2<T>> {
        // Each collection collects upstream anew, so the mapping runs separately for every
        // collector.
        override suspend fun collect(collector: FlowCollector<Resource2<T>>) {
            upstream.collect { result ->
                val mapped = result.toResult()
                collector.emit(mapped)
            }
        }
    }
    return downstream
}
