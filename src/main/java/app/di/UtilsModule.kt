/*
 * Registers app-wide singletons for API error conversion and mapping, Mixpanel and Firebase
 * analytics, AES encryption, encrypted preferences and intent creation; each is built on first
 * lookup, then reused.
 */
package app.di

import com.cysarex.utils.ApiErrorConverter
import com.cysarex.utils.ErrorMappingUtils
import com.cysarex.utils.encryptedprefs.AesEncryptor
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.errors.ApiErrorMapper
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.attrs.EncodedStrings
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.analytics.AnalyticsTracker
import app.analytics.MixpanelTracker
import app.ui4.IntentFactory
import deeplink.DeepLink

val utilsModule = module {
    single {
        ApiErrorConverter(
            gson = get()
        )
    }

    // Bound under the interface type, so lookups for ErrorMappingUtils.ErrorMapper get
    // ApiErrorMapper, while lookups for ApiErrorMapper itself find nothing here.
    single<ErrorMappingUtils.ErrorMapper> {
        ApiErrorMapper(get())
    }
    single {
        MixpanelAPI.getInstance(androidContext(), EncodedStrings.stringOne, false).run {
            MixpanelTracker(
                this,
            )
        }
    }
    single { AesEncryptor() }
    // DeepLink is an object, so every IntentFactory lookup returns that same instance.
    single<IntentFactory> { DeepLink }
    single {
        EncryptedPreferences(
            androidApplication(),
            get()
        )
    }
    single {
        FirebaseAnalytics.getInstance(androidContext()).run {
            AnalyticsTracker(this)
        }
    }
}
