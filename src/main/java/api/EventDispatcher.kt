/*
 * Declares three suspending tracking calls that send event bodies and report only success or
 * failure as a Result of Unit.
 */
package api

import com.cyrotia.network.dto.tracking.TrackingEventJson
import com.cyrotia.network.dto.tracking.UserEventJson

interface EventDispatcher {
    suspend fun trackNc(body: TrackingEventJson): Result<Unit>

    suspend fun trackUser(
        customerId: String,
        body: UserEventJson,
    ): Result<Unit>

    suspend fun track(body: TrackingEventJson): Result<Unit>
}
