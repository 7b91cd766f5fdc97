/*
 * Four availability states of an opportunity, kept through code shrinking by @Keep.
 */
package com.cysarex.data.entity

import androidx.annotation.Keep

@Keep
enum class OpportunityStatus {
    AVAILABLE, UNAVAILABLE, IN_ANALYSIS, MISSING_INFORMATION

}
