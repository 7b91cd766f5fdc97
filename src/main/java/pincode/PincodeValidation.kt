/*
 * Contract for checking an entered pincode, with each outcome published as state.
 */
package pincode

import io.reactivex.rxjava3.subjects.BehaviorSubject

interface PincodeValidation {
    val state: BehaviorSubject<ValidationState>

    fun reset()

    fun submit(pincode: String)
}
