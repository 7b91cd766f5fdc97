package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.cysarex.data.repository.CategoryTab
import app.repository.DeviceRepository
import kotlin.jvm.functions.Function2
import app.mapper.ResponseMapper
import repository.ApiServiceHolder

/**
 * Builds a CategoryTab. The local DeviceRepository comes first, then ApiServiceHolder, then
 * ResponseMapper, matching the constructor's positional order.
 */
class CategoryTabFactory : Function2<Scope, ParametersHolder, CategoryTab> {
    override fun invoke(__koin: Scope, it: ParametersHolder): CategoryTab {
        return CategoryTab(
            __koin.get(DeviceRepository::class, null, null) as DeviceRepository,
            __koin.get(ApiServiceHolder::class, null, null) as ApiServiceHolder,
            __koin.get(ResponseMapper::class, null, null) as ResponseMapper)
    }
}
