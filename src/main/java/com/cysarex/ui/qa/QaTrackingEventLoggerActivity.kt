/*
 * Shows the tracking events from the view model on a Compose screen: the event flow is collected
 * as state and handed, with a pinned app-bar scroll behavior, to TransferList inside a Scaffold
 * whose back arrow finishes the activity.
 */
package com.cysarex.ui.qa

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import app.qa.TransferList
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar

/**
 * QA activity to display logged tracking events.
 */
class QaTrackingEventLoggerActivity : AppCompatActivity() {

    private val viewModel: QaTrackingEventLoggerViewModel by viewModel()

    /**
     * Needed because the Material 3 TopAppBar and its scroll behavior are experimental APIs.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Until the flow first emits, the list is empty, so the screen starts with no events.
            val trackingEvents = viewModel.trackingEvents.collectAsState(initial = emptyList())
            // One behavior instance goes to both the app bar and TransferList, so they work from
            // the same scroll state.
            val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(text = "Tracking events") },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) {
                                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        scrollBehavior = scrollBehavior
                    )
                },
                content = { padding ->
                    TransferList(padding, scrollBehavior, trackingEvents)
                }
            )
        }
    }
}
