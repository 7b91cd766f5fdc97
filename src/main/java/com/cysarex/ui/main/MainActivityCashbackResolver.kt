/*
 * When invoked, it resolves a CashbackActivity2 for the wrapped ComponentCallbacks through oy.a_2.
 * The stored qualifier and parameters are passed on unchanged.
 */
package com.cysarex.ui.main

import android.content.ComponentCallbacks
import com.cysarex.cashback.activity.CashbackActivity2

class MainActivityCashbackResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: kz.a_2?,
    private val parameters: Function0<*>?
) : () -> CashbackActivity2 {
    override fun invoke(): CashbackActivity2 {
        return oy.a_2.a(`$this_inject`)
            .e(CashbackActivity2::class, qualifier, parameters)
    }
}
