package com.cysarex.data.repository

import resources.Strings

/**
 * Each constant pairs a server error name with a message resource; fromName matches on the exact
 * constant name, so renaming a constant breaks that lookup.
 */
enum class OtpErrorCode(
    /** String resource of the message shown for this error. */
    val message: Int
) {

    OTP_REQUIRED(Strings.otp_required_message),

    OTP_FAILED(Strings.otp_failed_message),

    WRONG_OTP(Strings.wrong_otp_message),

    EXPIRED_DEVICE(Strings.expired_device_message),

    INVALID_PHONE_NB(Strings.invalid_phone_nb_message),

    BLOCKED_LIMIT_REACHED(Strings.blocked_limit_reached_message),

    BLOCKED_SMS_LIMIT_REACHED(Strings.blocked_sms_limit_reached_message),

    OTP_NOT_SUPPORTED(Strings.otp_not_supported_message),

    SCA_FAILED_QUARANTINE(Strings.sca_failed_quarantine_message);

    companion object {
        /** Returns the constant whose name equals [name], or null when there is none. */
        fun fromName(name: String?): OtpErrorCode? = values().firstOrNull { it.name == name }

        /** The constant for an error code as the server sends it (its name), or null. */
        fun fromCode(code: String?): OtpErrorCode? = fromName(code)
    }
}
