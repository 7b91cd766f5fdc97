/*
 * Exposes the NetworkLogger's observed log list as a flow that the event history screen collects.
 */
package com.cysarex.ui.qa

import androidx.lifecycle.ViewModel
import com.cysarex.data.entity.NetworkData
import kotlinx.coroutines.flow.Flow
import app.logging.NetworkLogger

class QaNetworkEventLoggerViewModel(private val networkRepository: NetworkLogger) : ViewModel() {

    val networkEvents: Flow<List<NetworkData>> = networkRepository.observeLogs()
}
