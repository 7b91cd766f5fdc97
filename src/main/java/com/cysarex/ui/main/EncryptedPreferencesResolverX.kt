package com.cysarex.ui.main

import android.content.ComponentCallbacks
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kz.a_2

/**
 * Despite the name, this resolves EncryptedPreferences, not a resolver, via oy.a_2.a(callbacks)
 * with the given qualifier and parameters.
 */
class EncryptedPreferencesResolverX(
    private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<Nothing>?
) : Function0<Any> {
    override fun invoke(): Any {
        return oy.a_2.a(callbacks).e(
            Reflection.getOrCreateKotlinClass(
                EncryptedPreferences::class.java
            ), qualifier, parameters
        )
    }
}
