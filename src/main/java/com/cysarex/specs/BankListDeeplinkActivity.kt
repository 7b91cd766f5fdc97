/*
 * Activity with no layout of its own: on creation it hands itself to an injected BankListNavigator
 * to open the bank list, then finishes at once.
 */
package com.cysarex.specs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.banklist.BankListNavigator
import base.BaseActivity
import org.koin.android.ext.android.inject

class BankListDeeplinkActivity : BaseActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, since onCreate reads none.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BankListDeeplinkActivity::class.java)
        }
    }

    override val screenName: String = "BankListDeeplinkActivity"

    private val bridge: BankListNavigator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bridge.openBankList(this)
        // Finishing right after the hand-off keeps this pass-through screen off the back stack.
        finish()
    }
}
