package pincode

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Used where biometry is not offered (pincode creation, deletion) or the device has no sensor:
 * it never prompts, so its state keeps the inactive defaults.
 */
class NoOpBiometryController(
    val pincodeSpec: PincodeSpec
) : BiometryController {

    override val state: BehaviorSubject<BiometryState> = BehaviorSubject.createDefault(BiometryState())

    override fun cancel() = Unit

    override fun start() = Unit
}
