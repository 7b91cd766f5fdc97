/*
 * Combines two account analysis flags with the chosen environment into the switch state shown by
 * the environment switch. The last emitted state is cached through doOnNext, and isProfessional
 * and getUserEnvironment read that cache.
 */
package app.environment

import app.account.AccountRepository
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.rx3.asFlowable

class UserEnvironmentStateHolder(
    userEnvironmentObservable: Flowable<UserEnvironment>,
    accountRepository: AccountRepository
) {
    /**
     * Updated only while stateObservable has a subscriber; before any emission it keeps the
     * default PERSONAL environment.
     */
    private var state = UserEnvironmentSwitch()

    val stateObservable: Flowable<UserEnvironmentSwitch>

    init {
        val analysisResourceFlow = accountRepository.observeAnalysis(false).asFlowable()
        val professionalAnalysisResourceFlow = accountRepository.observeAnalysis(true).asFlowable()

        // combineLatest emits nothing until all three sources have emitted once, then recomputes
        // on each change.
        stateObservable = Flowable.combineLatest(
            analysisResourceFlow,
            professionalAnalysisResourceFlow,
            userEnvironmentObservable
        ) { analysis, professionalAnalysis, userEnvironment ->
            computeState(analysis, professionalAnalysis, userEnvironment)
        }
            .hide()
            .doOnNext(::setState)
    }

    private fun setState(newState: UserEnvironmentSwitch) {
        state = newState
    }

    fun isProfessional(): Boolean {
        return getUserEnvironment() === UserEnvironment.PROFESSIONAL
    }

    // The switch is only shown when both analyses are available; otherwise the environment is forced.
    private fun computeState(
        analysis: Boolean,
        professionalAnalysis: Boolean,
        userEnvironment: UserEnvironment
    ): UserEnvironmentSwitch {
        val newState = UserEnvironmentSwitch()
        // With both analyses the user's choice is kept and the switch is shown. With only
        // professional analysis, PROFESSIONAL is forced. Otherwise PERSONAL is used, including
        // when neither analysis exists.
        if (analysis && professionalAnalysis
        ) {
            newState.userEnvironment = userEnvironment
        } else if (!professionalAnalysis) {
            newState.userEnvironment = UserEnvironment.PERSONAL
        } else {
            newState.userEnvironment =
                UserEnvironment.PROFESSIONAL
        }
        newState.isVisible = analysis
                && professionalAnalysis
        return newState
    }

    fun getUserEnvironment(): UserEnvironment? {
        return state.userEnvironment
    }
}
