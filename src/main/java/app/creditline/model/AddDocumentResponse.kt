/*
 * Pairs a check-status payload with a credit line status that may be null.
 */
package app.creditline.model

import com.cyrotia.network.dto.json.creditline.CheckStatusJson
import com.cyrotia.network.dto.json.creditline.StatusCL

data class CheckStatusResult(
    val checkStatus: CheckStatusJson,
    val statusDemand: StatusCL?
)
