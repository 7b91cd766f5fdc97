package app.events2

import com.cyrotia.network.dto.item.ItemStatusJson
import cw.a_2
import ev.p_2

/**
 * Holds the latest item status; callers read through statusSubject and write through pushStatus.
 */
class ItemStatusStore() {
    private val subject = a_2.x0<ItemStatusJson>()
    fun statusSubject(): p_2<ItemStatusJson> = subject

    fun pushStatus(newStatus: ItemStatusJson) {
        subject.d(newStatus)
    }
}
