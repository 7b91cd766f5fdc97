/*
 * Serializes a list of item ids under ordered_items_id; the property is private.
 */
package com.cysarex.data.repository

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SortItemsJson(@SerializedName("ordered_items_id") private val itemsId: List<Long>)
