/*
 * Gives code outside injected classes one EncryptedPreferences instance resolved from Koin. The
 * first read of preferences does the lookup, and later reads reuse that result.
 */
package com.cysarex.utils.encryptedprefs

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

@OptIn(KoinInternalApi::class)
internal object EncryptedPreferencesAccess : KoinComponent {
    private val preferencesLazy: kotlin.Lazy<EncryptedPreferences> =
        lazy(KoinPlatformTools.defaultLazyMode()) {
            // This object implements only KoinComponent, so the lookup always goes to the root
            // scope.
            val component: KoinComponent = this
            (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
                .get(EncryptedPreferences::class, null, null)
        }

    val preferences: EncryptedPreferences
        get() = preferencesLazy.value
}
