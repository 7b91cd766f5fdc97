/*
 * Transaction states; RewardsTransaction parcels these by name and reads them back with valueOf.
 */
package com.cysarex.data.cashback

import androidx.annotation.Keep

@Keep
enum class RewardsTransactionsType {
    PENDING,
    VALIDATED,
    INVALIDATED,
    MISSED
}
