/*
 * Keeps the most recent ItemStatusJson; a subscriber gets it on subscribing, then each later
 * status, and nothing before the first push.
 */
package app.events2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.cyrotia.network.dto.item.ItemStatusJson
class ItemStatusStore() {
    private val subject = BehaviorSubject.create<ItemStatusJson>()
    fun statusSubject(): Observable<ItemStatusJson> = subject

    fun pushStatus(newStatus: ItemStatusJson) {
        subject.onNext(newStatus)
    }
}
