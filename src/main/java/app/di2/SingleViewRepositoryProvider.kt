package app.di2

import com.cysarex.data.repository.SectionViewRepository
import kotlin.jvm.functions.Function2
import app.mapper.SectionStoreMapper
import mz.a_2
import repository.SectionStoreRepository

/**
 * Two different SectionStoreRepository types are passed. The datastore one is written fully
 * qualified so it cannot be confused with the imported repository one.
 */
class SingleViewRepositoryProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return SectionViewRepository(
            __koin.e(SectionStoreRepository::class, null, null) as SectionStoreRepository,
            __koin.e(datastore.SectionStoreRepository::class, null, null) as datastore.SectionStoreRepository,
            __koin.e(SectionStoreMapper::class, null, null) as SectionStoreMapper)
    }
}
