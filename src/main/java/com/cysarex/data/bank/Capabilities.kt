/*
 * Lists the capability flags a bank can report; fromName maps a string to one of them.
 */
package com.cysarex.data.bank

import androidx.annotation.Keep

@Keep
enum class Capabilities {
    AIS,
    SINGLE_TRANSFER,
    BULK_TRANSFER,
    SINGLE_TRANSFER_SCHEDULED,
    BULK_TRANSFER_SCHEDULED,
    ACCOUNT_CHECK,
    SENDER_IBAN_AVAILABLE,
    ;

    companion object {
        /**
         * Matches ignoring case, so "ais" gives AIS; null or unknown names return null.
         */
        fun fromName(value: String?): Capabilities? {
            for (enum in Capabilities.values()) {
                if (enum.name.equals(value, true)) {
                    return enum
                }
            }

            return null
        }
    }
}
