package app.events2

import cw.a_2
import ev.p_2

/**
 * Same shape as ItemStatusStore, carrying a Boolean flag.
 */
class BooleanStore() {
    private val subject = a_2.x0<Boolean>()

    fun flagSubject(): p_2<Boolean> = subject

    fun pushFlag(flag: Boolean) {
        subject.d(flag)
    }
}
