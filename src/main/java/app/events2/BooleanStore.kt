/*
 * Holds the latest Boolean pushed and replays it to each new subscriber, followed by every later
 * push.
 */
package app.events2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class BooleanStore() {
    private val subject = BehaviorSubject.create<Boolean>()

    fun flagSubject(): Observable<Boolean> = subject

    fun pushFlag(flag: Boolean) {
        subject.onNext(flag)
    }
}
