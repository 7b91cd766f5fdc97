package app.di2

import com.cysarex.data.repository.DocumentRepository
import datastore.GetArticlesUseCase
import kotlin.jvm.functions.Function2
import app.mapper.ResponseMapper
import mz.a_2
import repository.ApiServiceHolder

/**
 * Builds a DocumentRepository. GetArticlesUseCase comes first, then ApiServiceHolder, then
 * ResponseMapper, matching the constructor's positional order.
 */
class SingleTripleStoreProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return DocumentRepository(
            __koin.e(GetArticlesUseCase::class, null, null) as GetArticlesUseCase,
            __koin.e(ApiServiceHolder::class, null, null) as ApiServiceHolder,
            __koin.e(ResponseMapper::class, null, null) as ResponseMapper)
    }
}
