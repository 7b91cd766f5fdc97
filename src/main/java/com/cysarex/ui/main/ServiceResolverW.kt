package com.cysarex.ui.main

import android.content.ComponentCallbacks
import app.analytics.MixpanelTracker
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kz.a_2

/**
 * Resolves a MixpanelTracker through oy.a_2.a(callbacks); qualifier and parameters may be null and
 * are forwarded unchanged on every invoke.
 */
class ServiceResolverW(
    private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<Nothing>?
) : Function0<Any> {
    override fun invoke(): Any {
        return oy.a_2.a(callbacks).e(
            Reflection.getOrCreateKotlinClass(MixpanelTracker::class.java), qualifier, parameters
        )
    }
}
