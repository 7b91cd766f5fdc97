package app.environment

import app.account.AccountRepository
import app.util.ErrorReporter
import ev.h_2
import hv.a_2
import kv.b_2
import mw.d
import java.util.concurrent.TimeUnit

class EnvironmentInteractor(
    private val persistence: EnvironmentPersistence,
    private val accountRepository: AccountRepository
) {

    /**
     * With exactly one account kind, that kind wins; otherwise the persisted choice is used,
     * downgraded to PERSONAL when no pro account exists.
     */
    private val environmentStream: b_2<Boolean, Boolean, UserEnvironment> = b_2 { isPersoAccount, isProAccount ->
        when {
            !isPersoAccount && isProAccount -> UserEnvironment.PROFESSIONAL
            !isProAccount && isPersoAccount -> UserEnvironment.PERSONAL
            else -> if (persistence.loadEnvironment() == UserEnvironment.PROFESSIONAL) {
                if (isProAccount) UserEnvironment.PROFESSIONAL else UserEnvironment.PERSONAL
            } else {
                // Any non-PROFESSIONAL persisted value is PERSONAL here.
                persistence.loadEnvironment()
            }
        }
    }

    /**
     * Emits the environment derived from the personal and professional account streams,
     * using the persisted environment to decide when both or neither apply.
     */
    fun observeEnvironment(onNext: (UserEnvironment) -> Unit): iv.b_2 =
        h_2.d(
            accountRepository.observeAnalysis(false).d(),
            accountRepository.observeAnalysis(true).d(),
            environmentStream
        ).l().j(50L, TimeUnit.MILLISECONDS)
            .u(a_2.c())
            .E({ onNext(it) }, ErrorReporter::error)
}
