package pincode

import com.cysarex.R

/**
 * What the pincode screen is opened for. The screen receives the ordinal, so the order of the
 * entries is part of the intent contract.
 *
 * isBackspaceFixed: Back closes the screen with a cancelled result instead of leaving the app.
 * supportsBiometry: the biometric prompt may replace typing the pincode.
 */
enum class PincodeSpec(
    val title: Int,
    val isBackspaceFixed: Boolean,
    val supportsBiometry: Boolean
) {
    CREATE(R.string.pincode_enter, true, false),
    APP_AUTHENTICATE(R.string.pincode_enter, false, true),
    DELETE(R.string.pincode_enter, true, false),
    IBAN_AUTHENTICATE(R.string.pincode_enter, true, true),
    TRANSFER_AUTHENTICATE(R.string.pincode_enter, true, true),
    DSP2_AUTHENTICATE(R.string.pincode_enter, true, true)
}
