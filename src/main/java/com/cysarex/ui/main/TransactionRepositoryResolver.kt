package com.cysarex.ui.main

import android.content.ComponentCallbacks
import com.cysarex.data.repository.FeatureRepository
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Reflection
import kz.a_2

/**
 * The type looked up is FeatureRepository, not a transaction repository; qualifier and parameters
 * are forwarded as given on every invoke.
 */
class TransactionRepositoryResolver(
    private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<Nothing>?
) : Function0<Any> {
    override fun invoke(): Any {
        return oy.a_2.a(callbacks).e(
            Reflection.getOrCreateKotlinClass(FeatureRepository::class.java), qualifier, parameters
        )
    }
}
