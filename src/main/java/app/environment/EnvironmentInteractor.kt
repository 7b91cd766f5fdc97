/*
 * Works out the user's environment from the personal and professional boolean account streams, and
 * falls back to the saved choice when both or neither are true. The two streams are combined and
 * each pair is mapped through one rule. Repeated values are then dropped, bursts are debounced by
 * 50 ms, and the result is delivered to the callback on the main thread.
 */
package app.environment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import app.account.AccountRepository
import app.util.ErrorReporter
import kotlinx.coroutines.rx3.asFlowable
import java.util.concurrent.TimeUnit

class EnvironmentInteractor(
    private val persistence: EnvironmentPersistence,
    private val accountRepository: AccountRepository
) {

    /**
     * For example, personal true and pro false gives PERSONAL; both true with PROFESSIONAL saved
     * gives PROFESSIONAL; neither true with PROFESSIONAL saved gives PERSONAL.
     */
    private val environmentStream: BiFunction<Boolean, Boolean, UserEnvironment> = BiFunction { isPersoAccount, isProAccount ->
        when {
            !isPersoAccount && isProAccount -> UserEnvironment.PROFESSIONAL
            !isProAccount && isPersoAccount -> UserEnvironment.PERSONAL
            else -> if (persistence.loadEnvironment() == UserEnvironment.PROFESSIONAL) {
                if (isProAccount) UserEnvironment.PROFESSIONAL else UserEnvironment.PERSONAL
            } else {
                persistence.loadEnvironment()
            }
        }
    }

    /**
     * Emits the environment derived from the personal and professional account streams,
     * using the persisted environment to decide when both or neither apply.
     */
    fun observeEnvironment(onNext: (UserEnvironment) -> Unit): Disposable =
        Flowable.combineLatest(
            accountRepository.observeAnalysis(false).asFlowable(),
            accountRepository.observeAnalysis(true).asFlowable(),
            environmentStream
        ).distinctUntilChanged().debounce(50L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNext(it) }, ErrorReporter::error)
}
