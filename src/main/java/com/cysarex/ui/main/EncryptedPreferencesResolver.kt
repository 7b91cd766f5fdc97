package com.cysarex.ui.main

import android.content.ComponentCallbacks
import app.banner.BankStatusService
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kz.a_2

/**
 * Resolves a BankStatusService through oy.a_2.a(callbacks), passing qualifier and parameters
 * straight through; each invoke performs a fresh lookup.
 */
class EncryptedPreferencesResolver(
    private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<Nothing>?
) : Function0<Any> {
    override fun invoke(): Any {
        return oy.a_2.a(callbacks).e(
            Reflection.getOrCreateKotlinClass(BankStatusService::class.java), qualifier, parameters
        )
    }
}
