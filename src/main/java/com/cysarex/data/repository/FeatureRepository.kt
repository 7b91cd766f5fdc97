/*
 * Keeps feature variants in a local store and caches remote feature lists there as they are
 * collected. getFeature, deleteFeature and updateFeature go straight to the local source, keyed by
 * the key's name. The two fetch methods wrap remote flows in Flow and FlowCollector pairs that
 * step in on each emission. A successful result is stored first and then passed on. A failed
 * result is passed on without touching storage, and nothing is fetched or stored until the
 * returned flow is collected.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.Feature
import com.cysarex.data.entity.FeatureKey
import com.cyrotia.network.dto.json.FeatureJson
import repository.FeatureRepository as FeatureRemoteSource
import app.util.BuildFlavor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import app.mapper.FeatureMapper
import app.analytics.MixpanelTracker
import app.repository.FeatureRepository as FeatureLocalSource

class FeatureRepository(
    private val remoteSource: FeatureRemoteSource,
    private val localSource: FeatureLocalSource,
    private val mapper: FeatureMapper,
    private val mixpanel: MixpanelTracker,
) {
    /**
     * Blocks the calling thread until the local lookup finishes. When no row exists for the key's
     * name, it builds a Feature from the key's default variant, and that fallback is not saved.
     */
    fun getFeature(feature: FeatureKey): Feature {
        return runBlocking {
            localSource.getFeature(feature.name)?.run(mapper::toFeature)
                ?: Feature(feature.name, feature.defaultVariant().name)
        }
    }

    suspend fun deleteFeature(feature: FeatureKey) {
        localSource.deleteFeature(feature.name)
    }

    /**
     * Stores the variant's name as the value under the key's name.
     */
    suspend fun updateFeature(feature: FeatureKey, variant: ExperimentVariant) {
        localSource.updateFeature(
            key = feature.name,
            value = variant.name,
        )
    }

    fun fetchAllFeatures(): Flow<Result<List<FeatureJson>>> =
        AllFeaturesFlow(remoteSource.fetchFeatures(), this)

    /**
     * The tracker's distinct id is read when this method is called, not when the flow is
     * collected.
     */
    fun fetchUserFeatures(): Flow<Result<List<FeatureJson>>> =
        remoteSource.fetchFeaturesByDistinctId(mixpanel.getDistinctId()).applySave()

    private fun Flow<Result<List<FeatureJson>>>.applySave() = BaseFlow(this, this@FeatureRepository)

    private class BaseCollector internal constructor(
        private val collector: FlowCollector<Result<List<FeatureJson>>>,
        private val repository: FeatureRepository,
    ) : FlowCollector<Result<List<FeatureJson>>> {
        // Because the insert comes first, downstream sees a result only after insertFeatures
        // returns. If the insert throws, the value is never emitted.
        override suspend fun emit(value: Result<List<FeatureJson>>) {
            if (value.isSuccess) {
                repository.localSource.insertFeatures(
                    features = value.getOrThrow().map(repository.mapper::toFeatureEntity),
                )
            }
            collector.emit(value)
        }
    }

    private class BaseFlow internal constructor(
        private val flow: Flow<Result<List<FeatureJson>>>,
        private val repository: FeatureRepository,
    ) : Flow<Result<List<FeatureJson>>> {
        override suspend fun collect(collector: FlowCollector<Result<List<FeatureJson>>>) {
            flow.collect(BaseCollector(collector, repository))
        }
    }

    private class AllFeaturesCollector internal constructor(
        private val collector: FlowCollector<Result<List<FeatureJson>>>,
        private val repository: FeatureRepository,
    ) : FlowCollector<Result<List<FeatureJson>>> {
        override suspend fun emit(value: Result<List<FeatureJson>>) {
            if (value.isSuccess) {
                val features = value.getOrThrow()
                // In non-debug builds, every successful fetch is inserted.
                if (!BuildFlavor.isDebug()) {
                    repository.localSource.insertFeatures(
                        features = features.map(repository.mapper::toFeatureEntity),
                    )
                } else {
                    // Stored features are only replaced when some are missing locally
                    val stored = repository.localSource.getAllFeatures().map(repository.mapper::toFeature)
                    // For example, with 5 FeatureKey entries and 5 stored features, nothing is
                    // inserted; with 4 stored, the whole fetched list is inserted, not just the
                    // missing ones.
                    if (stored.size < FeatureKey.entries.size) {
                        repository.localSource.insertFeatures(
                            features = features.map(repository.mapper::toFeatureEntity),
                        )
                    }
                }
            }
            // Failures reach the downstream collector unchanged.
            collector.emit(value)
        }
    }

    private class AllFeaturesFlow internal constructor(
        private val flow: Flow<Result<List<FeatureJson>>>,
        private val repository: FeatureRepository,
    ) : Flow<Result<List<FeatureJson>>> {
        override suspend fun collect(collector: FlowCollector<Result<List<FeatureJson>>>) {
            flow.collect(AllFeaturesCollector(collector, repository))
        }
    }
}
