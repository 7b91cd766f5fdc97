package com.cysarex.ui.main

import android.content.ComponentCallbacks
import credit.navigation.CreditNavigator
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kz.a_2

/**
 * Resolves a CreditNavigator through oy.a_2.a(callbacks), forwarding the nullable qualifier and
 * parameters on each invoke.
 */
class ServiceResolverZ(
    private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<Nothing>?
) : Function0<Any> {
    override fun invoke(): Any {
        return oy.a_2.a(callbacks).e(
            Reflection.getOrCreateKotlinClass(
                CreditNavigator::class.java
            ), qualifier, parameters
        )
    }
}
