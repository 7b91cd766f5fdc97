/*
 * Feature entry that is turned into an experiment variant.
 */
package com.cysarex.data.entity

data class Feature(private val name: String, val value: String) {

    /**
     * Tries the value as a variant name first, then converts the key found by name.
     */
    fun resolveFeature(): ExperimentVariant? {
        return ExperimentVariant.findByName(value)
            ?: FeatureKey.findByName(name)
                ?.toExperimentVariant()
    }

    companion object {
        const val STABLE = 0
    }
}
