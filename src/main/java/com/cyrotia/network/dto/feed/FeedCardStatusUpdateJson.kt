/*
 * One card's requested status change: oldStatus is Transient, so Gson serializes only id and
 * status, while isValid checks the transition from oldStatus locally.
 */
package com.cyrotia.network.dto.feed

import com.google.gson.annotations.SerializedName

data class FeedCardStatusUpdateJson(
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val newStatus: Int,
    @Transient
    val oldStatus : Int) {

    // Allowed transitions: 0 -> any other, 1 -> 2, 2 -> 1
    fun isValid(): Boolean {
        return when (oldStatus) {
            0 -> newStatus != 0
            1 -> newStatus == 2
            2 -> newStatus == 1
            else -> false
        }
    }
}
