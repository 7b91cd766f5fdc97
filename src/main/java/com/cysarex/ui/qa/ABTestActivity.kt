/*
 * Draws the A/B test state from AbTestViewModel as a lazy list with one block per feature: its
 * name, a horizontally scrolling row of variant chips and a reset button. Each tap goes to the
 * view model, and the resulting uiState change recomposes the chips. The title, the back button
 * and the reset label come from AbTestComposables.
 */
package com.cysarex.ui.qa

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.qa.AbTestComposables
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * QA screen to force the variant of each A/B-tested feature on this device, or to reset a feature
 * to the variant that the server gives.
 */
class ABTestActivity : AppCompatActivity() {

    private val viewModel: AbTestViewModel by viewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Read through collectAsState, so every uiState change redraws the list.
            val state by viewModel.uiState.collectAsState()

            Scaffold(
                topBar = {
                    TopAppBar(
                        title = AbTestComposables.abTestTitle,
                        navigationIcon = {
                            IconButton(onClick = { finish() }, content = AbTestComposables.abTestBackButton)
                        }
                    )
                }
            ) { padding ->
                LazyColumn(modifier = Modifier.padding(padding)) {
                    // The map's entries become a list for items, following the map's iteration
                    // order; each entry splits into the feature and its variants.
                    items(state.allFeatures.entries.toList()) { (feature, variants) ->
                        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                            Text(text = feature.name)
                            Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                                // Selection is looked up in state.selected for each variant. The
                                // activity does not limit it to one chip per feature; that rests
                                // on the view model's state.
                                variants.forEach { variant ->
                                    FilterChip(
                                        selected = variant in state.selected,
                                        onClick = { viewModel.setFeatureValue(feature, variant) },
                                        label = { Text(text = variant.name) },
                                        modifier = Modifier.padding(end = 8.dp)
                                    )
                                }
                            }
                            // Reset only calls the view model; which variant the feature shows
                            // afterwards depends on the new uiState.
                            TextButton(
                                onClick = { viewModel.resetFeature(feature) },
                                content = AbTestComposables.resetButton
                            )
                        }
                    }
                }
            }
        }
    }
}
