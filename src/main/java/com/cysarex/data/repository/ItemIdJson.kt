/*
 * Pairs an item id with its token, and either one may be null.
 */
package com.cysarex.data.repository

import androidx.annotation.Keep

@Keep
data class ItemIdJson(val itemId: Long?, val token: String?)
