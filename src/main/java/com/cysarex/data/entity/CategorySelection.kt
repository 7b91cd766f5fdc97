/*
 * Holds a date range as two long timestamps plus the chosen account ids, with equality and hashing
 * by array content rather than array identity.
 */
package com.cysarex.data.entity

class CategorySelection(val startDateTimestamp: Long, val endDateTimestamp: Long, val selectedAccounts: LongArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategorySelection) return false

        if (startDateTimestamp != other.startDateTimestamp) return false
        if (endDateTimestamp != other.endDateTimestamp) return false
        // arrays are compared by content here
        if (!selectedAccounts.contentEquals(other.selectedAccounts)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startDateTimestamp.hashCode()
        result = 31 * result + endDateTimestamp.hashCode()
        // Matches contentEquals: two separately built selections with the same range and ids [1,
        // 2] hash alike, while [2, 1] differs because order counts.
        result = 31 * result + selectedAccounts.contentHashCode()
        return result
    }

    override fun toString(): String =
        "CategorySelection(startDateTimestamp=$startDateTimestamp, endDateTimestamp=$endDateTimestamp, selectedAccounts=${selectedAccounts.contentToString()})"
}
