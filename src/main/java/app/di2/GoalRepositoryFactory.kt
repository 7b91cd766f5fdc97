package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.Context
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import com.cysarex.data.repository.GoalRepository
import kotlin.jvm.functions.Function2
import app.mapping.CategoryMapper
import app.mapping.GoalOptionMapper
import app.mapping.InvestmentRecommendationMapper
import app.mapping.NorsaRaMapper
import repository.NorsaRaRepository

/**
 * Builds a GoalRepository from eight values. Context is passed last, so an
 * android.content.Context must be obtainable through __koin for this to succeed. The four
 * app.mapping mappers are separate arguments. Their positional order must match the constructor,
 * and any mismatched type fails at its cast.
 */
class GoalRepositoryFactory : Function2<Scope, ParametersHolder, GoalRepository> {
    override fun invoke(__koin: Scope, it: ParametersHolder): GoalRepository {
        return GoalRepository(
            __koin.get(NorsaRaRepository::class, null, null) as NorsaRaRepository,
            __koin.get(CategoryMapper::class, null, null) as CategoryMapper,
            __koin.get(AmountFactory::class, null, null) as AmountFactory,
            __koin.get(CurrencyProvider::class, null, null) as CurrencyProvider,
            __koin.get(NorsaRaMapper::class, null, null) as NorsaRaMapper,
            __koin.get(GoalOptionMapper::class, null, null) as GoalOptionMapper,
            __koin.get(InvestmentRecommendationMapper::class, null, null) as InvestmentRecommendationMapper,
            __koin.get(Context::class, null, null) as Context)
    }
}
