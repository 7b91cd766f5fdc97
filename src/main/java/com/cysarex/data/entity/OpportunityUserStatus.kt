/*
 * Three per-user view states of an opportunity: new, hidden or seen.
 */
package com.cysarex.data.entity

import androidx.annotation.Keep

@Keep
enum class OpportunityUserStatus {
    NEW, HIDDEN, SEEN
}
