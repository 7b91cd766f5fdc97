package app.cashback.model

import android.view.View
import com.cysarex.data.repository.tracking.TrackingInfo

/**
 * Event for ui with a trackingInfo linked
 *
 * @property animationExtra optional pairs of a [View] and a [String] passed along with the item
 */
data class TrackedItemEvent<T>(
    val item: T?,
    val trackingInfo: TrackingInfo,
    val animationExtra: List<Pair<View, String>>? = null,
)
