/*
 * Sorts repayments so that those with isEnable true come first, by swapping the compareValues
 * arguments.
 */
package com.teltaren.credit.line.manage.simulation

import kotlin.comparisons.compareValues
import repayment.Repayment

class DescendingComparator<T> : Comparator<Repayment> {
    override fun compare(first: Repayment, second: Repayment): Int {

        return compareValues(second.isEnable, first.isEnable)
    }
}
