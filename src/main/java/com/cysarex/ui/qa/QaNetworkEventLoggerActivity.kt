/*
 * Shows a scrolling history of logged network events in a QA activity. The Compose content
 * collects the view model's event flow as state, and each emission recomposes a LazyColumn inside
 * a back-bar screen. That screen's back action goes to the activity's back dispatcher.
 */
package com.cysarex.ui.qa

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qa.showNetworkEvent
import app.ui2.ScreenWithBackBar
import app.ui2.drawTintedIcon as TintedIcon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberTopAppBarState

class QaNetworkEventLoggerActivity : AppCompatActivity() {

    /**
     * Resolved through Koin, so QaNetworkEventLoggerViewModel and its NetworkLogger must be
     * registered in a Koin module.
     */
    private val viewModel: QaNetworkEventLoggerViewModel by viewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Starts as an empty list, so the column stays blank until the flow first emits.
            val networkList by viewModel.networkEvents.collectAsState(listOf())
            // Return value is not used
            rememberTopAppBarState()

            ScreenWithBackBar(
                title = "Network Event History",
                onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                content = { padding, _ ->
                LazyColumn(
                    modifier = Modifier
                        .padding(top = padding.calculateTopPadding(), start = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                ) {
                    items(networkList.size) {
                        val networkData = networkList[it]
                        showNetworkEvent(network = networkData)
                        TintedIcon(Modifier.fillMaxWidth())
                    }
                }
            })
        }
    }
}
