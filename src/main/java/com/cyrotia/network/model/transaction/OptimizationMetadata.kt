package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Represents json model for specific transaction metadata
 */

data class OptimizationMetadata(
    @c_2("vertical")
    val vertical: String?
)
