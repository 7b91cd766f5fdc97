/*
 * Wraps a single, non-null credit line status value.
 */
package app.creditline.model

import com.cyrotia.network.dto.json.creditline.StatusCL

data class StatusDemand(
    val status: StatusCL
)
