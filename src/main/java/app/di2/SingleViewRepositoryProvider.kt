package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.SectionViewRepository
import kotlin.jvm.functions.Function2
import app.mapper.SectionStoreMapper
import repository.SectionStoreRepository

/**
 * Two different SectionStoreRepository types are passed. The datastore one is written fully
 * qualified so it cannot be confused with the imported repository one.
 */
class SingleViewRepositoryProvider : Function2<Scope, ParametersHolder, SectionViewRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): SectionViewRepository {
        return SectionViewRepository(
            __koin.get(SectionStoreRepository::class, null, null) as SectionStoreRepository,
            __koin.get(datastore.SectionStoreRepository::class, null, null) as datastore.SectionStoreRepository,
            __koin.get(SectionStoreMapper::class, null, null) as SectionStoreMapper)
    }
}
