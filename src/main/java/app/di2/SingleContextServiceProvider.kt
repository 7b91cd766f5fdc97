package app.di2

import android.content.Context
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import com.cysarex.data.repository.NorsaRaDataRepository
import kotlin.jvm.functions.Function2
import app.mapping.CategoryMapper
import app.mapping.GoalOptionMapper
import app.mapping.InvestmentRecommendationMapper
import app.mapping.NorsaRaMapper
import mz.a_2
import repository.NorsaRaRepository

/**
 * Builds a NorsaRaDataRepository from eight values. Context is passed last, so an
 * android.content.Context must be obtainable through __koin for this to succeed. The four
 * app.mapping mappers are separate arguments. Their positional order must match the constructor,
 * and any mismatched type fails at its cast.
 */
class SingleContextServiceProvider : Function2<a_2, jz.a_2, Any?> {
    override fun invoke(__koin: a_2, it: jz.a_2): Any? {
        return NorsaRaDataRepository(
            __koin.e(NorsaRaRepository::class, null, null) as NorsaRaRepository,
            __koin.e(CategoryMapper::class, null, null) as CategoryMapper,
            __koin.e(AmountFactory::class, null, null) as AmountFactory,
            __koin.e(CurrencyProvider::class, null, null) as CurrencyProvider,
            __koin.e(NorsaRaMapper::class, null, null) as NorsaRaMapper,
            __koin.e(GoalOptionMapper::class, null, null) as GoalOptionMapper,
            __koin.e(InvestmentRecommendationMapper::class, null, null) as InvestmentRecommendationMapper,
            __koin.e(Context::class, null, null) as Context)
    }
}
