/*
 * Declares one suspend export of items that returns a Unit Result.
 */
package api

import com.cyrotia.network.dto.json.ExportJson

interface ExportService {
    suspend fun exportItems(data: ExportJson): Result<Unit>
}
