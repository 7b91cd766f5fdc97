package app.events2

import cw.a_2
import ev.p_2

/**
 * Same shape as ItemStatusStore, carrying a Long value.
 */
class LongStore() {
    private val subject = a_2.x0<Long>()
    fun longSubject(): p_2<Long> = subject

    fun pushLong(l: Long) {
        subject.d(l)
    }
}
