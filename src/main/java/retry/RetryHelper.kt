/*
 * Repeats reactive and coroutine sources until a result satisfies a caller's condition or the
 * attempts run out. The RxJava polls tick with intervalRange and resubscribe to the source on each
 * tick. When such a stream ends without a matching value, they report a TimeoutException through
 * ErrorReporter. The Flow variants collect the source repeatedly, limited by elapsed wall-clock
 * time or by an attempt count, and run a caller hook when nothing matched. The paging helper
 * chains requests through a ReplaySubject, following each response's next URI with delays taken
 * from DELAYS.
 */
package retry

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import api.response.UriResponse
import com.cysarex.utils.ApiErrorHandler
import com.cysarex.utils.Resource
import io.reactivex.rxjava3.subjects.ReplaySubject
import app.util.ErrorReporter
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

object RetryHelper {
    /**
     * Indexed by page count in subscribeWithRetry: request 0 runs at once, requests 1 to 5 wait
     * 100 ms, 6 to 10 wait 200 ms, and 11 onward wait 300 ms.
     */
    private val DELAYS = longArrayOf(
        0,
        100,
        100,
        100,
        100,
        100,
        200,
        200,
        200,
        200,
        200,
        300
    )

    // Delay before the given attempt; attempts past the table reuse its last entry.
    private fun delayFor(i: Int): Long {
        return if (i >= DELAYS.size) DELAYS[DELAYS.size - 1] else DELAYS[i]
    }

    /**
     * Resubscribes to observable on each of timeoutSeconds / intervalSeconds ticks, the first with
     * no delay; the defaults give 60 ticks, 5 s apart. Only valid resources pass, and the first
     * one meeting stoppingCondition is emitted and ends the stream. An intervalSeconds of zero
     * throws ArithmeticException from the division.
     */
    fun <T> pollUntil(
        observable: Observable<Resource<T>>,
        timeoutSeconds: Int = 5 * 60, intervalSeconds: Int = 5, stoppingCondition: (T) -> Boolean
    ): Observable<Resource<T>> {
        var latest: Resource<T> = Resource.EMPTY()

        return Observable.intervalRange(
            0, (timeoutSeconds / intervalSeconds).toLong(), 0, intervalSeconds.toLong(),
            TimeUnit.SECONDS
        ).flatMap { observable }
            .filter(Resource<T>::isValid)
            .takeUntil {
                // Recorded so the completion check can tell a match apart from running out of
                // ticks.
                latest = it
                stoppingCondition(it.value())
            }
            .doOnComplete {
                // Completion also comes from the tick range running out, so a last value that
                // fails the condition is reported as a timeout.
                if (!stoppingCondition(latest.value())) {
                    ErrorReporter.onError(TimeoutException())
                }
            }
    }

    /**
     * Uses the same tick scheme as pollUntil, but only final resources pass, and the caller's
     * doOnTimeout runs before the timeout is reported.
     */
    fun <T> pollUntilOrTimeout(
        observable: Observable<Resource<T>>,
        timeoutSeconds: Int = 5 * 60, intervalSeconds: Int = 5,
        stoppingCondition: (T) -> Boolean,
        doOnTimeout: () -> Unit = {}
    ): Observable<Resource<T>> {
        var current: Resource<T> = Resource.EMPTY()

        return Observable.intervalRange(
            0,
            (timeoutSeconds / intervalSeconds).toLong(),
            0,
            intervalSeconds.toLong(),
            TimeUnit.SECONDS
        )
            .flatMap { observable }
            .filter(Resource<T>::isFinal)
            .takeUntil {
                // Only valid resources are recorded and tested; any other final item ends the
                // stream if it reports loading, and it leaves current unchanged.
                if (it.isValid) {
                    current = it
                    stoppingCondition(it.value())
                } else {
                    it.isLoading
                }
            }
            .doOnComplete {
                val value = current.value()
                // current stays EMPTY when no valid item arrived, so a null value also counts as a
                // timeout.
                if (value == null || !stoppingCondition(value)) {
                    doOnTimeout()
                    ErrorReporter.onError(TimeoutException())

                }
            }
    }

    /**
     * Collects source once, then again after each intervalSeconds wait, until a success meets
     * stoppingCondition or timeoutSeconds of wall-clock time have passed. Only matching successes
     * are emitted. Failures are dropped, and each non-matching success adds an interval wait
     * inside the collection.
     */
    fun <T> collectUntil(
        source: Flow<Result<T>>,
        timeoutSeconds: Int,
        intervalSeconds: Int,
        stoppingCondition: (T) -> Boolean,
        doOnTimeout: () -> Unit
    ): Flow<Result<T>> = flow {
        var done = false
        val startTime = System.currentTimeMillis()
        if (!done)
            // Setting done does not cancel this collection, so the rest of the source is still
            // collected.
            source.collect {
                it.onSuccess {
                    if (stoppingCondition(it)) {
                        done = true
                        emit(Result.success(it))
                    } else {
                        delay((intervalSeconds * 1000).toLong())
                    }
                }
            }
        delay((intervalSeconds * 1000).toLong())
        while (true) {
            val millis = System.currentTimeMillis()
            // Elapsed time is checked only between rounds, so a round that starts just before the
            // limit runs to its end.
            if (startTime + timeoutSeconds * 1000 <= millis) {
                done = true
                doOnTimeout()
            }
            if (done)
                break
            source.collect {
                it.onSuccess {
                    if (stoppingCondition(it)) {
                        done = true
                        emit(Result.success(it))
                    } else {
                        delay((intervalSeconds * 1000).toLong())
                    }
                }
            }
            delay((intervalSeconds * 1000).toLong())
        }
    }

    // Collects the source up to retries times, delayDuration ms apart, emitting each result, until a
    // success meets stopCondition; onRetriesFailed runs when none did.
    fun <T> collectUntil(
        source: Flow<Result<T>>,
        delayDuration: Long,
        retries: Int,
        stopCondition: (T) -> Boolean,
        onRetriesFailed: () -> Unit
    ): Flow<Result<T>> = source.collectUntil(retries, delayDuration, stopCondition, onRetriesFailed)

    /**
     * Unlike the time-based version, this emits every result, failures included. With
     * numberOfAttempts 3 and 500 ms, the source is collected at most three times, with a 500 ms
     * wait between collections. Zero or fewer attempts collects nothing and calls onTimeout at
     * once.
     */
    fun <T> Flow<Result<T>>.collectUntil(
        numberOfAttempts: Int,
        delayInAttemptMillis: Long,
        stopCondition: (T) -> Boolean,
        onTimeout: () -> Unit
    ): Flow<Result<T>> = flow {
        // Inside flow, this is the FlowCollector, so the receiver Flow has to be named explicitly.
        val source = this@collectUntil
        var done = false
        var attempt = 0
        while (!done && attempt < numberOfAttempts) {
            source.collect { result ->
                emit(result)
                // getOrNull gives null for a failure, so only a success meeting stopCondition sets
                // done; the current collection still runs to its end.
                if (result.getOrNull()?.let(stopCondition) == true) done = true
            }
            attempt++
            if (!done && attempt < numberOfAttempts) delay(delayInAttemptMillis)
        }
        if (!done) onTimeout()
    }

    // Emits each page and keeps requesting the next one while the response has a next URI.
    fun <T> retry(query: Single<UriResponse<T>>, requester: (String) -> Single<UriResponse<T>>): Observable<UriResponse<T>> {
        val subject = ReplaySubject.create<UriResponse<T>>()
        // Stops each later subscriber from starting the request chain again; those subscribers
        // receive the replayed pages instead.
        val started = AtomicBoolean(false)
        // The first request starts only when the subject is first subscribed.
        return subject.doOnSubscribe {
            if (started.compareAndSet(false, true)) {
                subscribeWithRetry(query, requester, subject, 0)
            }
        }
    }

    private fun <T> subscribeWithRetry(
        query: Single<UriResponse<T>>,
        requester: (String) -> Single<UriResponse<T>>,
        subject: ReplaySubject<UriResponse<T>>,
        i: Int
    ) {
        // i counts the pages requested so far and picks the delay applied before this request.
        query
            .delay(delayFor(i), TimeUnit.MILLISECONDS)
            .subscribe(
                { response: UriResponse<T> ->
                    if (subject.hasValue()) {
                        subject.cleanupBuffer()
                    }
                    subject.onNext(response)
                    if (response.hasNextUri()) {
                        // The next request is started from inside this callback, with the page
                        // count advanced by one.
                        subscribeWithRetry(requester(response.getNextUri()), requester, subject, i + 1)
                    } else {
                        subject.onComplete()
                    }
                },
                { e: Throwable ->
                    ApiErrorHandler.reportThrowable(e)
                    // An error on any page ends the subject: pages already emitted stay replayed,
                    // but no further page is requested.
                    subject.onError(e)
                }
            )
    }
}
