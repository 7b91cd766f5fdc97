/*
 * Passes IBAN add, update, delete and fetch calls through to IbanApi. Updates always go out with
 * main set to true. An add is followed by an update that passes true as its second field.
 * listIbans turns any failure into an empty list.
 */
package repository

import api.IbanApi
import com.cyrotia.network.dto.json.iban.AddIbanJson
import com.cyrotia.network.dto.json.iban.IbanJson
import com.cyrotia.network.dto.json.iban.UpdateIbanJson

class IbanRepository(
    private val service: IbanApi
) {
    /**
     * Any main value the caller set is replaced with true by copy before sending.
     */
    suspend fun updateIban(
        id: String,
        json: UpdateIbanJson
    ) = service.updateIban(id, json.copy(main = true))

    suspend fun addIban(json: AddIbanJson): Result<Unit> {
        // If the add fails, that failure is returned at once and no update is sent.
        val payload = service.addIban(json).getOrElse { return Result.failure(it) }

        // The result of marking the new IBAN as default is not checked
        service.updateIban(
            payload.id,
            UpdateIbanJson(
                json.ownerName,
                true,
                json.label
            )
        )

        return Result.success(Unit)
    }

    suspend fun deleteIban(id: String) =
        service.deleteIban(id)

    suspend fun getIbans() =
        service.getIbans()

    suspend fun listIbans(): List<IbanJson> {
        return try {
            // A failed Result or null resources both give an empty list.
            getIbans().getOrNull()?.resources ?: emptyList()

        } catch (err: Exception) {
            emptyList()
        }
    }
}
