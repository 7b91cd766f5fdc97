package com.cysarex.utils.encryptedprefs

internal object EncryptedPreferencesAccess : bz.a_2 {
    private val preferencesLazy: kotlin.Lazy<EncryptedPreferences> =
        lazy(qz.b_2.b()) {
            val component: bz.a_2 = this
            (if (component is bz.b_2) component.e() else component.getKoin().e().c())
                .e(EncryptedPreferences::class, null, null)
        }

    val preferences: EncryptedPreferences
        get() = preferencesLazy.value
}
