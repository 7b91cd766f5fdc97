package pincode

import app.pincode.LockStateManager

/**
 * Starts in the success state; reset unlocks the lock manager and then reports idle.
 */
class LockValidation(
    private val lockService: LockStateManager
) : PincodeValidator {
    override val state = cw.a_2.x0<ValidationState>()
    override val validationState: LockStateManager
        get() = lockService

    init {
        // Seeds the stream so subscribers get a value immediately.
        state.d(ValidationStateSuccess)
    }

    override fun reset() {
        validationState.unlock()
        state.d(ValidationStateIdle)
    }
}
