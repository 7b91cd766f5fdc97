package app.di2

import app.mapper.SimulateFundingMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SimulateFundingMapperFactory : Function2<Scope, ParametersHolder, SimulateFundingMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SimulateFundingMapper {
        // The one dependency comes from the scope; parameters go unused.
        return SimulateFundingMapper(
            p1.get()
        )
    }
}
