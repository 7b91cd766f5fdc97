package app.di3

import app.database.dao.CashbackFrequencyFirstTransactionDao
import app.database.dao.CashbackFrequencyLastMissingTransactionDao
import app.database.dao.CashbackRewardDao
import app.database.dao.OwnedVoucherDao
import app.repository.CashbackRepository
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * CashbackRepository needs four DAOs, resolved in argument order: rewards, owned vouchers,
 * first-transaction frequency as bonusDao, and last-missing-transaction frequency as penaltyDao.
 * If any one of them is unbound, the whole bean fails to resolve. Swapping the two frequency DAOs
 * would still compile only if their types match.
 */
class LocalCashbackRepositoryFactory : Lambda<CashbackRepository>(2), Function2<Scope, ParametersHolder, CashbackRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): CashbackRepository =
        CashbackRepository(
            rewardDao = scope.get<CashbackRewardDao>(
                qualifier = null,
                parameters = null,
            ),
            voucherDao = scope.get<OwnedVoucherDao>(
                qualifier = null,
                parameters = null,
            ),
            frequencyFirstTransactionDao = scope.get<CashbackFrequencyFirstTransactionDao>(
                qualifier = null,
                parameters = null,
            ),
            frequencyLastMissingTransactionDao = scope.get<CashbackFrequencyLastMissingTransactionDao>(
                qualifier = null,
                parameters = null,
            ),
        )
}
