/*
 * Sorts rewards transactions by validation date string in descending order, compared as text.
 */
package com.cysarex.ui.main

import com.cysarex.data.cashback.RewardsTransaction

internal class SortByValidationDateComparator : Comparator<RewardsTransaction> {
    override fun compare(a: RewardsTransaction, b: RewardsTransaction): Int {
        return compareValues(b.validationDate, a.validationDate)
    }
}
