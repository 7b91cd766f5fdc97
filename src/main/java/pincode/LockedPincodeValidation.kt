package pincode

import app.pincode.LockStateManager
import app.pincode.PincodeService

/**
 * Validation whose reset clears the stored pincode rather than checking a new one.
 */
class LockedPincodeValidation(
    private val lockService: LockStateManager,
    private val pincodeService: PincodeService
) : PincodeValidator {

    override val state = cw.a_2.x0<ValidationState>()
    override val validationState: LockStateManager
        get() = lockService

    init {
        state.d(ValidationStateSuccess)
    }

    override fun reset() {
        // The pincode is cleared before idle is emitted, so closing never happens while it is
        // still stored.
        pincodeService.clearPincode()
        state.d(ValidationStateIdle)
    }
}
