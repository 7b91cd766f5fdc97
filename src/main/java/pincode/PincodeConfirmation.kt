/*
 * Takes a new pincode twice and stores it only when both entries match.
 */
package pincode

import io.reactivex.rxjava3.subjects.BehaviorSubject

import app.pincode.PincodeService

class PincodeConfirmation(
    private val pincodeService: PincodeService
) : PincodeValidation {
    /**
     * First entry awaiting confirmation, or null when none is pending.
     */
    private var entered: String? = null
    override val state: BehaviorSubject<ValidationState> = BehaviorSubject.create()

    init {
        state.onNext(ValidationStateSuccess)
    }

    override fun reset() {
        state.onNext(ValidationStateIdle)
    }

    /**
     * The first call remembers the entry and emits locked; a matching second call saves it and
     * emits idle. A mismatch forgets the first entry and emits the error limit state, so 1234 then
     * 1243 starts over.
     */
    override fun submit(pincode: String) {
        if (entered == null) {
            entered = pincode
            state.onNext(ValidationStateLocked)
            return
        }

        if (entered != pincode) {
            entered = null
            state.onNext(ValidationStateErrorLimit)
            return
        }

        pincodeService.setPincode(pincode)
        state.onNext(ValidationStateIdle)
    }
}
