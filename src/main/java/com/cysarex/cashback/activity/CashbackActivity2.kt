package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent

/**
 * Opens the cashback opt-in screen for [app.optin.OptinContract]; `from` names the screen that
 * asked for the opt-in.
 */
class CashbackActivity2 {

    fun createIntent(context: Context, from: String): Intent =
        CashbackOptinScreenActivity.createIntent(context, from)
}
