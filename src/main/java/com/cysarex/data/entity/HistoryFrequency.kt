/*
 * Two frequencies, daily or monthly, that a balance history list carries.
 */
package com.cysarex.data.entity

enum class HistoryFrequency {
    DAILY, MONTHLY
}
