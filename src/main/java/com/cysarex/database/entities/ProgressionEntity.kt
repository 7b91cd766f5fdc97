/*
 * Pairs a product with a step string; companion constants hold known values, including the
 * completed step.
 */
package com.cysarex.database.entities

const val PROGRESSION_TABLE_NAME = "progression"

data class ProgressionEntity(
    val product: String,
    val step: String,
) {
    companion object {
        const val PRODUCT = "product"
        const val PRODUCT_SAVING = "saving method"
        const val STEP_COMPLETED = "completed"
    }
}
