package unnamed

import io.reactivex.rxjava3.core.Flowable
import io.realm.Realm
import io.realm.RealmResults

/**
 * Realm query results as Rx streams: each change of the results is emitted, and the Realm
 * instance that ran the query is closed once the stream ends or is cancelled.
 */
object RealmRxFactory {

    @JvmStatic
    fun <T> toRxResults(results: RealmResults<T>, realm: Realm): Flowable<RealmResults<T>> =
        Flowable.fromPublisher(results.asFlowable()).doFinally { if (!realm.isClosed) realm.close() }

    /** The same stream, read as plain lists. */
    @JvmStatic
    fun <T> fromResults(results: RealmResults<T>, realm: Realm): Flowable<List<T>> =
        toRxResults(results, realm).map { ArrayList(it) }
}
