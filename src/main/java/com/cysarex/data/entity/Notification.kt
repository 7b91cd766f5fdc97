/*
 * Plain record of one notification: id, message, action string and send time.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

data class Notification(
    val id: Long,
    val message: String,
    val action: String,
    val sendAt: BkDateTime,
)
