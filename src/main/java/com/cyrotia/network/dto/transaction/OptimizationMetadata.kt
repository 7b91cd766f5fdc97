package com.cyrotia.network.dto.transaction

import uo.c_2

/**
 * Holds a single nullable vertical string under the vertical key.
 */
data class OptimizationMetadata(

    @c_2("vertical")
    val vertical: String?,
)
