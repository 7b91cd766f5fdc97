package com.cysarex.data.repository

import am.c_2
import androidx.annotation.Keep

/**
 * The list order is the sort order sent; ids are not deduplicated here.
 */
@Keep
data class SortItemsJson(@c_2("ordered_items_id") private val itemsId: List<Long>)
