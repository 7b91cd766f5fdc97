package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.DocumentRepository
import datastore.GetArticlesUseCase
import kotlin.jvm.functions.Function2
import app.mapper.ResponseMapper
import repository.ApiServiceHolder

/**
 * Builds a DocumentRepository. GetArticlesUseCase comes first, then ApiServiceHolder, then
 * ResponseMapper, matching the constructor's positional order.
 */
class SingleTripleStoreProvider : Function2<Scope, ParametersHolder, DocumentRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): DocumentRepository {
        return DocumentRepository(
            __koin.get(GetArticlesUseCase::class, null, null) as GetArticlesUseCase,
            __koin.get(ApiServiceHolder::class, null, null) as ApiServiceHolder,
            __koin.get(ResponseMapper::class, null, null) as ResponseMapper)
    }
}
