package api

import com.cyrotia.network.dto.json.iban.AddIbanJson
import com.cyrotia.network.dto.json.iban.IbanJson
import com.cyrotia.network.dto.json.iban.IbanOperationJson
import com.cyrotia.network.dto.json.iban.UpdateIbanJson
import eu.e_2
import ju.u_2
import response.ResponseJson
import tt.a_2
import vu.b_2
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class IbanApiClient(
    private val client: a_2
) : IbanApi {


    /**
     * Each call runs inside runCatching, so any failure while building, sending or reading the
     * response comes back as Result.failure rather than being thrown to the caller.
     */
    override suspend fun addIban(json: AddIbanJson): Result<IbanOperationJson> = runCatching {
        val builder = eu.c_2()
        e_2.c(builder, "/v2/ibans")
        builder.j(json)
        // The body's type info lets the client pick the serializer for it
        val bodyType = typeOf<AddIbanJson>()
        builder.k(b_2.b(bodyType.javaType, AddIbanJson::class, bodyType))
        builder.n(u_2.b.e())
        val executor = gu.g_2(builder, client)
        val response = executor.c()
        val responseType = typeOf<IbanOperationJson>()
        response.f0().b(b_2.b(responseType.javaType, IbanOperationJson::class, responseType)) as IbanOperationJson
    }


    /**
     * The id is put into the path exactly as it is given, with no encoding, so it has to be a
     * valid path segment already.
     */
    override suspend fun deleteIban(id: String): Result<Unit> = runCatching {
        val builder = eu.c_2()
        e_2.c(builder, "/v2/ibans/$id")
        builder.n(u_2.b.a())
        val executor = gu.g_2(builder, client)
        val response = executor.c()
        val responseType = typeOf<Unit>()
        response.f0().b(b_2.b(responseType.javaType, Unit::class, responseType)) as Unit
    }


    override suspend fun getIbans(): Result<ResponseJson<IbanJson>> = runCatching {
        val builder = eu.c_2()
        e_2.c(builder, "/v2/ibans")
        builder.n(u_2.b.b())
        val executor = gu.g_2(builder, client)
        val response = executor.c()
        // The full generic type is passed along so that IbanJson reaches the reader as the element
        // type, since ResponseJson::class alone would lose it.
        val responseType = typeOf<ResponseJson<IbanJson>>()
        response.f0().b(b_2.b(responseType.javaType, ResponseJson::class, responseType)) as ResponseJson<IbanJson>
    }


    override suspend fun updateIban(id: String, json: UpdateIbanJson): Result<Unit> = runCatching {
        val builder = eu.c_2()
        e_2.c(builder, "/v2/ibans/$id")
        builder.j(json)
        val bodyType = typeOf<UpdateIbanJson>()
        builder.k(b_2.b(bodyType.javaType, UpdateIbanJson::class, bodyType))
        builder.n(u_2.b.f())
        val executor = gu.g_2(builder, client)
        val response = executor.c()
        // A Unit response type means that only success or failure matters, and any body sent back
        // is not returned.
        val responseType = typeOf<Unit>()
        response.f0().b(b_2.b(responseType.javaType, Unit::class, responseType)) as Unit
    }


}
