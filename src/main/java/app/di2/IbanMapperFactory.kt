package app.di2

import app.mapper.IbanMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition body that ignores the scope and parameters and returns a fresh IbanMapper.
 */
class IbanMapperFactory : Function2<Scope, ParametersHolder, IbanMapper> {
    public override operator fun invoke(scope: Scope, it: ParametersHolder): IbanMapper {
        return IbanMapper()
    }
}
