/*
 * Exposes a Realm query result as LiveData, listening for changes only while observers are active
 * and republishing the results on each change.
 */
package app.realm

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

class RealmLiveData<T : RealmModel>(private val results: RealmResults<T>) : LiveData<RealmResults<T>>() {
    private val listener = RealmChangeListener<RealmResults<T>> { results -> onResultsChanged(this, results) }

    private fun onResultsChanged(liveData: RealmLiveData<T>, results: RealmResults<T>) {
        // Publishes the changed results to the observers
        liveData.value = results
    }

    override fun onActive() {
        // No value is set here, so observers see results only after a change notification arrives.
        results.addChangeListener(listener)
    }

    override fun onInactive() {
        results.removeChangeListener(listener)
    }
}
