package app.realm

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmResults

/**
 * Runs Realm writes on the default Realm. executeTransaction and transact write now, on the calling
 * thread; execute queues the write, and OperationBatcher applies the writes queued within one
 * window together, in one transaction.
 */
object RealmExecutor {

    /** One queued write; it receives the Realm of the transaction it runs in. */
    fun interface Operation {
        fun execute(realm: Realm)
    }

    fun executeTransaction(block: (Realm) -> Unit) {
        // The instance opened here is closed once the transaction has committed or been cancelled.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { block(it) }
        }
    }

    fun transact(block: (Realm) -> Unit) = executeTransaction(block)

    fun execute(block: (Realm) -> Unit) {
        OperationBatcher.enqueue(Operation { block(it) })
    }

    /** Applies a batch in order, in one transaction: a failing write cancels the whole batch. */
    fun executeOperations(operations: List<Operation>) {
        executeTransaction { realm -> operations.forEach { it.execute(realm) } }
    }

    /** A copy of the results as a plain list, which later writes do not change. */
    @JvmStatic
    fun <T : RealmModel> toList(results: RealmResults<T>): List<T> = ArrayList(results)

    fun <T> toRealmList(items: List<T>): RealmList<T> = RealmList<T>().apply { addAll(items) }
}
