package com.teltaren.credit.line.manage.simulation

import kotlin.comparisons.compareValues
import repayment.Repayment

class DescendingComparator<T> : Comparator<Repayment> {
    override fun compare(p0: Repayment, p1: Repayment): Int {

        // Arguments are swapped so enabled repayments sort before disabled ones, since false
        // orders before true.
        return compareValues(p1.isEnable, p0.isEnable)
    }
}
