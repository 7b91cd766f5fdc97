/*
 * Holds tracking fields for a chat action and builds them either directly or from a URI's query
 * parameters. getTrackingSource joins the filled fields into one underscore-separated string. The
 * object is passed between Android components as a Parcelable, and writeToParcel and the nested
 * creator must keep the same field order because fields are read back by position.
 */
package com.cysarex.data.repository.tracking

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import analytics.ChatAction
import androidx.annotation.Keep
import kotlin.text.removePrefix

@Keep
data class TrackingInfo(
    val from: String? = null,
    val medium: String? = null,
    val content: String? = null,
    val source: String? = null,
    val vertical: String? = null,
    val type: String? = null,
    val vis: String? = null,
    val interactionType: String? = null,
    val actionDeepLink: ChatAction? = null
) : Parcelable {
    /**
     * Only medium, content, source, vertical and type come from the URI, and vertical is read from
     * the "verticale" key. A missing parameter gives null, and the other fields stay null.
     */
    constructor(from: Uri) : this(
        from = null,
        medium = from.getQueryParameter("medium"),
        content = from.getQueryParameter("content"),
        source = from.getQueryParameter("source"),
        vertical = from.getQueryParameter("verticale"),
        type = from.getQueryParameter("type"),
        vis = null,
        interactionType = null,
        actionDeepLink = null
    )

    /**
     * Example: from null, medium "push", type "promo" builds "_push_promo", which becomes
     * "push_promo". Vertical, vis, interactionType and actionDeepLink are never included, and if
     * every used field is empty the result is "".
     */
    fun getTrackingSource(): String {
        var trackingSource = from ?: ""
        if (!medium.isNullOrEmpty())
            trackingSource += "_$medium"
        if (!content.isNullOrEmpty())
            trackingSource += "_$content"
        if (!source.isNullOrEmpty())
            trackingSource += "_$source"
        if (!type.isNullOrEmpty())
            trackingSource += "_$type"
        // This is only reached when from is null or empty, and removePrefix drops a single
        // underscore.
        if (trackingSource.startsWith("_"))
            trackingSource = trackingSource.removePrefix("_")
        return trackingSource
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(from)
        dest.writeString(medium)
        dest.writeString(content)
        dest.writeString(source)
        dest.writeString(vertical)
        dest.writeString(type)
        dest.writeString(vis)
        dest.writeString(interactionType)
        // The action is written last so createFromParcel can read it after the eight strings.
        dest.writeParcelable(actionDeepLink, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Reads the fields back in the order writeToParcel wrote them
    class ParcelCreator : Parcelable.Creator<TrackingInfo> {
        override fun createFromParcel(parcel: Parcel): TrackingInfo {
            return TrackingInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<ChatAction>(TrackingInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<TrackingInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackingInfo> = ParcelCreator()
    }
}
