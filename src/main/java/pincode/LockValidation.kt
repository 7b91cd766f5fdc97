/*
 * A validator that starts in the success state and exposes the lock-state manager; reset unlocks
 * that manager before it emits the idle state.
 */
package pincode

import io.reactivex.rxjava3.subjects.BehaviorSubject

import app.pincode.LockStateManager

class LockValidation(
    private val lockService: LockStateManager
) : PincodeValidator {
    /**
     * A BehaviorSubject, so each new subscriber gets the latest state at once.
     */
    override val state: BehaviorSubject<ValidationState> = BehaviorSubject.create()
    override val validationState: LockStateManager
        get() = lockService

    init {
        state.onNext(ValidationStateSuccess)
    }

    override fun reset() {
        validationState.unlock()
        state.onNext(ValidationStateIdle)
    }
}
