/*
 * Replays the last Long pushed to each new subscriber, then forwards every later value.
 */
package app.events2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class LongStore() {
    private val subject = BehaviorSubject.create<Long>()
    fun longSubject(): Observable<Long> = subject

    fun pushLong(l: Long) {
        subject.onNext(l)
    }
}
