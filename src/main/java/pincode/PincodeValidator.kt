/*
 * Checks a submitted pincode through the lock state manager. A failed unlock publishes an error
 * with its attempt count, and any other result calls reset.
 */
package pincode

import app.pincode.FailedUnlockResult
import app.pincode.LockStateManager

interface PincodeValidator : PincodeValidation {
    val validationState: LockStateManager

    override fun submit(pincode: String) {
        val result = validationState.attemptUnlock(pincode)
        if (result is FailedUnlockResult) {
            state.onNext(ValidationStateErrorAuthenticate(result.attempts))
        } else {
            reset()
        }
    }
}
