/*
 * Non-digit keypad actions: backspace and enabling biometry.
 */
package pincode

enum class PincodeKey : KeyAction {
    KEY_BACKSPACE,
    KEY_ENABLE_BIOMETRY
}
