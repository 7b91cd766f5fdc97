/*
 * Lists voucher event kinds; parse maps an exact constant name to its value and returns null for
 * null, blank or unknown names instead of throwing.
 */
package app.cashback2

enum class VoucherEventType {
    EXTERNAL_DEFAULT,
    INTERNAL_DEFAULT,
    INTERNAL_REFUND,
    INTERNAL_CASHOUT,
    INTERNAL_EXPIRATION;

    companion object {
        fun parse(name: String?): VoucherEventType? = when {
            name.isNullOrBlank() -> null
            else -> try {
                VoucherEventType.valueOf(name)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
