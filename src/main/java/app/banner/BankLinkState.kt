/*
 * Models the stages of linking a bank as a closed set: an idle singleton, an error carrying item
 * id, OTP type and origin, and an in-progress state naming the bank. Both data-carrying states
 * define value equality by hand, so instances with the same fields compare equal and hash alike,
 * and their toString drops the State suffix.
 */
package app.banner

import com.cysarex.data.repository.OtpType

sealed class BankLinkState {

    object IdleState : app.banner.BankLinkState()

    class ErrorState(
            val itemId: Long,
            val otpType: OtpType,
            val from: String) : app.banner.BankLinkState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorState) return false

            if (itemId != other.itemId) return false
            if (otpType != other.otpType) return false
            if (from != other.from) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each field in with a factor of 31, using the same fields as equals, so equal
            // errors always hash alike.
            var result = itemId.hashCode()
            result = 31 * result + otpType.hashCode()
            result = 31 * result + from.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(itemId=$itemId, otpType=$otpType, from=$from)"
        }
    }

    class InProgressState(val bankName: String) : app.banner.BankLinkState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InProgressState) return false

            if (bankName != other.bankName) return false

            return true
        }

        override fun hashCode(): Int {
            return bankName.hashCode()
        }

        override fun toString(): String {
            return "InProgress(bankName=$bankName)"
        }
    }
}
