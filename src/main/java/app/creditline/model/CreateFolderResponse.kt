/*
 * Carries a created folder's id, approved amount, status and a list of document strings to add.
 */
package app.creditline.model

import com.cyrotia.network.dto.json.creditline.StatusCL

data class CreateFolderResult(
    val approvedAmount: Double,
    val documentToAdd: List<String>,
    val id: String,
    val status: StatusCL
)
