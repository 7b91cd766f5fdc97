package com.cysarex.cashback.activity

/**
 * The cashback entry navigator under the name that [app.optin.OptinContract] and the cashback
 * screens use: one class, so the single in the cashback Koin module serves MainActivity and
 * SettingsActivity too.
 */
typealias CashbackActivity2 = CashbackNavigator
