/*
 * Registers the QA Koin bindings: singletons for notification sending, HTTP logging, the test
 * notifier and the settings presenter, plus three view models. Each get() resolves by its expected
 * type from the graph, so every required type must be registered in some loaded module.
 */
package app.qa

import com.cysarex.ui.qa.AbTestViewModel
import com.cysarex.ui.qa.QaNetworkEventLoggerViewModel
import com.cysarex.ui.qa.QaTrackingEventLoggerViewModel
import app.auth3.LoggingInterceptor
import app.util.NotificationProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module = module { declareModule() }

private fun Module.declareModule() {
    single { Feature(androidContext(), get<NotificationProvider>()) }
    single { LoggingInterceptor() }
    single { QaTestNotifier(androidContext(), get()) }
    // This is bound as TransferView, so Koin resolves it by that type and not as
    // QaSettingsPresenter.
    single<TransferView> { QaSettingsPresenter(get(), get(), get(), get(), get(), get()) }
    viewModel { QaTrackingEventLoggerViewModel(get()) }
    viewModel { QaNetworkEventLoggerViewModel(get()) }
    viewModel { AbTestViewModel(get()) }
}
