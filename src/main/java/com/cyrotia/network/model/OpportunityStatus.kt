/*
 * Four availability states of an opportunity, kept unrenamed by @Keep when shrinking.
 */
package com.cyrotia.network.model

import androidx.annotation.Keep

@Keep
enum class OpportunityStatus {
    AVAILABLE,
    UNAVAILABLE,
    IN_ANALYSIS,
    MISSING_INFORMATION
}
