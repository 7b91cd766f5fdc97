/*
 * Entry points the screen calls for keys, back, attach and detach, and lifting the biometric lock.
 */
package pincode

interface PresenterContract {
    fun onKey(key: KeyAction)

    fun onBack()

    fun attach(view: PincodeView)

    fun detach()

    fun clear()
}
