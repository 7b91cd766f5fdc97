package com.cysarex.ui.main

import android.content.ComponentCallbacks
import app.navigation.AccountNavigator

class MainActivityAnalyticsResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: kz.a_2?,
    private val parameters: Function0<*>?
) : () -> AccountNavigator {
    override fun invoke(): AccountNavigator {
        // The result is an AccountNavigator, whatever the class name says.
        return oy.a_2.a(`$this_inject`)
            .e(AccountNavigator::class, qualifier, parameters)
    }
}
