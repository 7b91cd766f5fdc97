/*
 * Extension that wraps a query result in a new RealmLiveData on each call.
 */
package app.realm

import io.realm.RealmModel
import io.realm.RealmResults

public fun <T : RealmModel> RealmResults<T>.asLiveData(): RealmLiveData<T> {
    return RealmLiveData(this)
}
