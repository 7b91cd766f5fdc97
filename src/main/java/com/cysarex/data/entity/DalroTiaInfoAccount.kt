/*
 * Describes one account for balance alerts: its thresholds, its overdraft settings and the flags
 * derived from them.
 */
package com.cysarex.data.entity

import android.util.Log

/**
 * Alert Balance Info Account Model
 */
data class DalroTiaInfoAccount(
    val idAccount: Long = 0,
    val name: String = "",
    private val type: String = "",
    val overdraftAmount: Double = 0.0,
    val isOverdraftEnable: Boolean = false,
    val maxThresholdAlert: Double? = null,
    val minThresholdAlert: Double? = null,
) {

    /**
     * True when at least one threshold is set.
     */
    val hasThresholdAlert: Boolean
        get() = maxThresholdAlert != null || minThresholdAlert != null

    val hasOverdraftPermission: Boolean
        get() {
            // Logs on every read of this property.
            Log.i("DalroTiaRepository", "isOverdraftPermission: $type")
            // The match ignores case, so "Card" counts; any other type gives false.
            return "CHECKING".equals(type, true) || "CARD".equals(type, true) || "PENDING".equals(type, true)
        }
}
