package app.realm

import app.util.ErrorReporter
import app.util.HandlerProvider
import kv.e_2
import java.util.concurrent.TimeUnit

public object OperationBatcher {
    private var subscription: iv.b_2? = null
    private val lazySubject: cw.b_2<RealmExecutor.Operation> by kotlin.lazy { createOperationSubject() }

    private fun createOperationSubject(): cw.b_2<RealmExecutor.Operation> = cw.b_2.x0()
    private fun getOperationSubject(): cw.b_2<RealmExecutor.Operation> = lazySubject
    private fun isSubscriptionMissing(): Boolean = subscription == null

    // Collects queued operations in 100 ms windows; an empty window ends the subscription.
    private fun subscribeToOperations() {
        // Operations enqueued within one 100 ms window arrive together as a single list.
        subscription = getOperationSubject()
            .f(100, TimeUnit.MILLISECONDS)
            .i0(
                e_2 { operations ->
                    processOperations(operations)
                },
                e_2 { throwable ->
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
        HandlerProvider.dispatcher.execute {
            applyOperations(operations)
        }
    }

    private fun applyOperations(operations: List<RealmExecutor.Operation>) {
        RealmExecutor.executeOperations(operations)
    }

    private fun unsubscribe() {
        // Clearing the field after disposing is what lets isSubscriptionMissing report true and
        // trigger a resubscribe.
        subscription?.b()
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
        getOperationSubject().d(operation)
    }
}
