package app.events2

import cw.a_2
import ev.p_2

class TransferStatusStore() {
    private val subject = a_2.x0<TransferStatus>()

    /**
     * Pushes a placeholder with every field empty rather than clearing anything, so subscribers
     * receive it like any other status.
     */
    fun reset() {
        subject.d(TransferStatus("", "", ""))
    }

    fun statusSubject(): p_2<TransferStatus> = subject

    fun pushStatus(newStatus: TransferStatus) {
        subject.d(newStatus)
    }
}
