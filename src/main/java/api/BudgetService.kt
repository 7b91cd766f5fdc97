package api

import com.cyrotia.network.dto.budget.BudgetJson
import com.cyrotia.network.dto.budget.BudgetLimitJson
import com.cyrotia.network.dto.budget.CreateBudgetJson
import com.cyrotia.network.dto.budget.CreateBudgetLimitJson
import com.cyrotia.network.dto.budget.UpdateBudgetLimitJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import utils.ResponseJson

/**
 * The opt-in is needed because `javaType` on a `KType` is an experimental standard library API.
 */
@OptIn(ExperimentalStdlibApi::class)
class BudgetService(
    private val client: tt.a_2
) : BudgetApi {

    /**
     * runCatching wraps every Throwable thrown while building, sending or reading, including
     * coroutine cancellation, into a failed Result instead of throwing it.
     */
    override suspend fun fetchBudget(): Result<ResponseJson<BudgetJson>> = runCatching {
        val builder = eu.c_2()
        eu.e_2.c(builder, "/v2/budgets")
        builder.n(ju.u_2.b.b())
        val response: gu.c_2 = gu.g_2(builder, client).c()
        // typeOf keeps the BudgetJson type argument, which ResponseJson::class alone loses to
        // erasure, so the body can be read as the full generic type.
        val type = typeOf<ResponseJson<BudgetJson>>()
        // The cast is unchecked for the type argument; a mismatch would only surface when the
        // wrapped value is used.
        response.f0().b(vu.b_2.b(type.javaType, ResponseJson::class, type)) as ResponseJson<BudgetJson>
    }



    /**
     * The request is fully configured (path, body, method) before it is executed, so the body and
     * its type info must be set before the call below.
     */
    override suspend fun updateBudgetLimit(id: Long, json: UpdateBudgetLimitJson): Result<Unit> = runCatching {
        val builder = eu.c_2()
        eu.e_2.c(builder, "/v2/budgets/limits/$id")
        // Outgoing content is sent as it is, any other body is serialized with its type info
        when (json as Any?) {
            null -> {
                builder.j(lu.b_2.a)
                val bodyType = typeOf<UpdateBudgetLimitJson>()
                builder.k(vu.b_2.b(bodyType.javaType, UpdateBudgetLimitJson::class, bodyType))
            }
            is lu.c_2 -> {
                builder.j(json)
                builder.k(null)
            }
            else -> {
                builder.j(json)
                val bodyType = typeOf<UpdateBudgetLimitJson>()
                builder.k(vu.b_2.b(bodyType.javaType, UpdateBudgetLimitJson::class, bodyType))
            }
        }
        builder.n(ju.u_2.b.f())
        val response: gu.c_2 = gu.g_2(builder, client).c()
        // The response is still read as Unit, so reading the body happens as part of the call and
        // any failure while reading ends in the failed Result.
        val type = typeOf<Unit>()
        response.f0().b(vu.b_2.b(type.javaType, Unit::class, type)) as Unit
    }



    override suspend fun deleteBudgetLimit(id: Long): Result<Unit> = runCatching {
        val builder = eu.c_2()
        eu.e_2.c(builder, "/v2/budgets/$id")
        builder.n(ju.u_2.b.a())
        val response: gu.c_2 = gu.g_2(builder, client).c()
        val type = typeOf<Unit>()
        response.f0().b(vu.b_2.b(type.javaType, Unit::class, type)) as Unit
    }



    override suspend fun updateBudget(id: Long, json: CreateBudgetJson): Result<Unit> = runCatching {
        val builder = eu.c_2()
        eu.e_2.c(builder, "/v2/budgets/$id")
        when (json as Any?) {
            null -> {
                builder.j(lu.b_2.a)
                val bodyType = typeOf<CreateBudgetJson>()
                builder.k(vu.b_2.b(bodyType.javaType, CreateBudgetJson::class, bodyType))
            }
            is lu.c_2 -> {
                builder.j(json)
                builder.k(null)
            }
            else -> {
                builder.j(json)
                val bodyType = typeOf<CreateBudgetJson>()
                builder.k(vu.b_2.b(bodyType.javaType, CreateBudgetJson::class, bodyType))
            }
        }
        builder.n(ju.u_2.b.f())
        val response: gu.c_2 = gu.g_2(builder, client).c()
        val type = typeOf<Unit>()
        response.f0().b(vu.b_2.b(type.javaType, Unit::class, type)) as Unit
    }



    /**
     * Unlike fetchBudget, the response body is read directly as BudgetJson, with no ResponseJson
     * wrapper.
     */
    override suspend fun createBudget(json: CreateBudgetJson): Result<BudgetJson> = runCatching {
        val builder = eu.c_2()
        eu.e_2.c(builder, "/v2/budgets")
        when (json as Any?) {
            null -> {
                builder.j(lu.b_2.a)
                val bodyType = typeOf<CreateBudgetJson>()
                builder.k(vu.b_2.b(bodyType.javaType, CreateBudgetJson::class, bodyType))
            }
            is lu.c_2 -> {
                builder.j(json)
                builder.k(null)
            }
            else -> {
                builder.j(json)
                val bodyType = typeOf<CreateBudgetJson>()
                builder.k(vu.b_2.b(bodyType.javaType, CreateBudgetJson::class, bodyType))
            }
        }
        builder.n(ju.u_2.b.e())
        val response: gu.c_2 = gu.g_2(builder, client).c()
        val type = typeOf<BudgetJson>()
        response.f0().b(vu.b_2.b(type.javaType, BudgetJson::class, type)) as BudgetJson
    }



    /**
     * The response body is read directly as BudgetLimitJson, with no ResponseJson wrapper.
     */
    override suspend fun createBudgetLimit(json: CreateBudgetLimitJson): Result<BudgetLimitJson> = runCatching {
        val builder = eu.c_2()
        eu.e_2.c(builder, "/v2/budgets/limits")
        when (json as Any?) {
            null -> {
                builder.j(lu.b_2.a)
                val bodyType = typeOf<CreateBudgetLimitJson>()
                builder.k(vu.b_2.b(bodyType.javaType, CreateBudgetLimitJson::class, bodyType))
            }
            is lu.c_2 -> {
                builder.j(json)
                builder.k(null)
            }
            else -> {
                builder.j(json)
                val bodyType = typeOf<CreateBudgetLimitJson>()
                builder.k(vu.b_2.b(bodyType.javaType, CreateBudgetLimitJson::class, bodyType))
            }
        }
        builder.n(ju.u_2.b.e())
        val response: gu.c_2 = gu.g_2(builder, client).c()
        val type = typeOf<BudgetLimitJson>()
        response.f0().b(vu.b_2.b(type.javaType, BudgetLimitJson::class, type)) as BudgetLimitJson
    }
}
