package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import app.mapper.SectionStoreMapper
import repository.SectionStoreRepository

/**
 * Two different SectionStoreRepository types are passed. The app.repository one is written fully
 * qualified so it cannot be confused with the imported repository one.
 */
class DataSectionStoreRepositoryFactory : Function2<Scope, ParametersHolder, com.cysarex.data.repository.SectionStoreRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): com.cysarex.data.repository.SectionStoreRepository {
        return com.cysarex.data.repository.SectionStoreRepository(
            __koin.get(SectionStoreRepository::class, null, null) as SectionStoreRepository,
            __koin.get(app.repository.SectionStoreRepository::class, null, null) as app.repository.SectionStoreRepository,
            __koin.get(SectionStoreMapper::class, null, null) as SectionStoreMapper)
    }
}
