/*
 * Replays the latest TransferStatus to each subscriber; reset emits one whose three fields are
 * empty strings, replacing whatever was held before.
 */
package app.events2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class TransferStatusStore() {
    private val subject = BehaviorSubject.create<TransferStatus>()

    fun reset() {
        subject.onNext(TransferStatus("", "", ""))
    }

    fun statusSubject(): Observable<TransferStatus> = subject

    fun pushStatus(newStatus: TransferStatus) {
        subject.onNext(newStatus)
    }
}
