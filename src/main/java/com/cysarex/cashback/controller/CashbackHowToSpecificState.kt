package com.cysarex.cashback.controller

/**
 * Expansion flags for the online and offline how-to items, both collapsed by default.
 */
data class CashbackHowToSpecificState(
    val onlineExpanded: Boolean = false,
    val offlineExpanded: Boolean = false,
)
