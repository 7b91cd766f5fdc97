/*
 * Wraps PincodePersistence and mirrors whether a pincode exists in a subject seeded from storage.
 * Each set or clear both writes storage and emits the new state to stream subscribers such as
 * LockStateManager. It also keeps two in-memory flags that start false on each new instance.
 */
package app.pincode

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Maintains the pincode and its state in memory.
 */
class PincodeService(private val persistence: PincodePersistence) {

    private val pincodeState = BehaviorSubject.create<Boolean>()

    init {
        pincodeState.onNext(persistence.hasPincode())
    }

    fun setPincode(pincode: String) {
        persistence.savePincode(pincode)
        pincodeState.onNext(true)
    }

    fun clearPincode() {
        persistence.clearPincode()
        pincodeState.onNext(false)
    }

    /**
     * Never null because init seeds the subject; it follows setPincode and clearPincode calls, not
     * direct edits to persistence.
     */
    fun isPincodeSet(): Boolean = pincodeState.value!!

    fun getPincode(): String = persistence.getPincode()

    /**
     * @return true if the pincode has 4 digits.
     */
    fun isLegacyFormat(): Boolean {
        return persistence.getPincode().length == PincodeFormat.LEGACY.length
    }

    fun getPincodeStateStream(): Observable<Boolean> = pincodeState

    private var transferActivated = false

    private var discoverRequired = false

    fun isTransferActivated(): Boolean = transferActivated

    fun setTransferActivated(activated: Boolean) {
        transferActivated = activated
    }

    fun isDiscoverRequired(): Boolean = discoverRequired

    fun setDiscoverRequired(required: Boolean) {
        discoverRequired = required
    }
}
