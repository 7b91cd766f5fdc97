/*
 * Wraps an event name and its optional payload, which may be null, into a UserEventJson.
 */
package app.mapper

import com.cyrotia.network.dto.tracking.UserEventJson

class UserEventMapper {

    fun createUserEvent(eventName: String, eventData: Any?): UserEventJson {
        return UserEventJson(name = eventName, data = eventData)
    }
}
