/*
 * Backs a QA screen for A/B test variants. It builds a map from every FeatureKey to its variants,
 * and a list of the variant currently resolved for each key from FeatureRepository. Both go into
 * one state flow. Reset and set calls write to the repository in viewModelScope and then rebuild
 * only the selected list.
 */
package com.cysarex.ui.qa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.FeatureRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AbTestViewModel(
    private val featureRepository: FeatureRepository,
) : ViewModel() {

    data class AbTestUiState(
        val allFeatures: Map<FeatureKey, List<ExperimentVariant>>,
        val selected: List<ExperimentVariant>
    )


    val uiState: MutableStateFlow<AbTestUiState>

    init {
        /**
         * Computed once here and never rebuilt; later updates replace only selected.
         */
        val allFeatures = mutableMapOf<FeatureKey, List<ExperimentVariant>>().apply {
            FeatureKey.values().forEach {
                this[it] = it.variants().toList()
            }
        }

        val selected = loadSelectedFeatures()
        uiState = MutableStateFlow(AbTestUiState(allFeatures = allFeatures, selected = selected))
    }

    private fun loadSelectedFeatures(): List<ExperimentVariant> {
        val selected = mutableListOf<ExperimentVariant>()
        FeatureKey.values().forEach {
            // Keys whose feature resolves to null are skipped, so the list can hold fewer entries
            // than FeatureKey has values.
            featureRepository.getFeature(it).resolveFeature()?.let {
                selected.add(it)
            }
        }
        return selected
    }

    fun resetFeature(features: FeatureKey) {
        viewModelScope.launch {
            featureRepository.deleteFeature(features)
        }

        uiState.update {
            it.copy(selected = loadSelectedFeatures())
        }
    }

    fun setFeatureValue(featureName: FeatureKey, featureValue: ExperimentVariant) {
        viewModelScope.launch {
            featureRepository.updateFeature(featureName, featureValue)
        }

        uiState.update {
            it.copy(selected = loadSelectedFeatures())
        }
    }
}
