package app.di2

import app.mapper.SimulateFundingMapper
import jz.ParametersHolder
import mz.Scope

class StateFactory : Function2<Scope, ParametersHolder, SimulateFundingMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SimulateFundingMapper {
        // The one dependency comes from the scope; parameters go unused.
        return SimulateFundingMapper(
            p1.get()
        )
    }
}
