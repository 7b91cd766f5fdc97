/*
 * A validator that starts in the success state; on reset it clears the stored pincode through the
 * service and only then emits idle. The lock-state manager is used only through the
 * validationState getter.
 */
package pincode

import io.reactivex.rxjava3.subjects.BehaviorSubject

import app.pincode.LockStateManager
import app.pincode.PincodeService

class LockedPincodeValidation(
    private val lockService: LockStateManager,
    private val pincodeService: PincodeService
) : PincodeValidator {

    override val state: BehaviorSubject<ValidationState> = BehaviorSubject.create()
    override val validationState: LockStateManager
        get() = lockService

    init {
        state.onNext(ValidationStateSuccess)
    }

    override fun reset() {
        pincodeService.clearPincode()
        state.onNext(ValidationStateIdle)
    }
}
