package api

import api.response.Response
import com.cyrotia.network.dto.json.iban.AddIbanJson
import com.cyrotia.network.dto.json.iban.IbanJson
import com.cyrotia.network.dto.json.iban.IbanOperationJson
import com.cyrotia.network.dto.json.iban.UpdateIbanJson

/**
 * Operations on IBANs of the authenticated user; changes return either an operation object or
 * Unit.
 */
public interface IbanApi {
    /**
     * Añadir iban
     */
    public suspend fun addIban(body: AddIbanJson): Result<IbanOperationJson>

    /**
     * Borrar un IBAN del usuario autenticado
     *
     * @param id Id del iban
     */
    public suspend fun deleteIban(id: String): Result<Unit>

    /**
     * Obtener los iban del usuario autenticado
     */
    public suspend fun getIbans(): Result<Response<IbanJson>>

    /**
     * Actualiza un IBAN del usuario autenticado
     *
     * @param id Id del iban
     */
    public suspend fun updateIban(id: String, body: UpdateIbanJson): Result<Unit>
}
