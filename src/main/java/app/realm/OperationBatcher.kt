package app.realm

import app.util.ErrorReporter
import app.util.HandlerProvider
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

public object OperationBatcher {
    private var subscription: Disposable? = null
    // Set by enqueue; an empty window cut before a push must not end the subscription that the
    // pushed operation now waits in.
    private var pushedSinceCheck = false
    private val lazySubject: PublishSubject<RealmExecutor.Operation> by kotlin.lazy { createOperationSubject() }

    private fun createOperationSubject(): PublishSubject<RealmExecutor.Operation> = PublishSubject.create()
    private fun getOperationSubject(): PublishSubject<RealmExecutor.Operation> = lazySubject
    private fun isSubscriptionMissing(): Boolean = subscription == null

    // Collects queued operations in 100 ms windows; an empty window ends the subscription.
    private fun subscribeToOperations() {
        // Operations enqueued within one 100 ms window arrive together as a single list.
        subscription = getOperationSubject()
            .buffer(100, TimeUnit.MILLISECONDS)
            .subscribe(
                Consumer { operations ->
                    processOperations(operations)
                },
                Consumer { throwable ->
                    ErrorReporter.error(throwable)
                }
            )
    }

    private fun processOperations(operations: List<RealmExecutor.Operation>) {
        // A window with no operations means the queue went idle, so the subscription is dropped
        // and the next enqueue starts a fresh one.
        if (operations.isEmpty()) {
            unsubscribe()
            return
        }
        // The batch is handed to the dispatcher so the writes do not run on the thread delivering
        // the window.
        HandlerProvider.getDispatcher().execute {
            applyOperations(operations)
        }
    }

    private fun applyOperations(operations: List<RealmExecutor.Operation>) {
        RealmExecutor.executeOperations(operations)
    }

    @Synchronized
    private fun unsubscribe() {
        // An operation pushed since the last check sits in the next window, so that window is
        // kept; the next empty one ends the subscription.
        if (pushedSinceCheck) {
            pushedSinceCheck = false
            return
        }
        // Clearing the field after disposing is what lets isSubscriptionMissing report true and
        // trigger a resubscribe.
        subscription?.dispose()
        subscription = null
    }

    /**
     * Synchronized so two callers cannot both see a missing subscription and subscribe twice.
     */
    @Synchronized
    fun enqueue(operation: RealmExecutor.Operation) {
        if (isSubscriptionMissing()) {
            subscribeToOperations()
        }
        // The subscription is set up before pushing, so the operation is not emitted with no
        // subscriber listening.
        pushedSinceCheck = true
        getOperationSubject().onNext(operation)
    }
}
