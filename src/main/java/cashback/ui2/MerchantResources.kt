/*
 * Builds lookup keys for a merchant's logo and name from its id.
 */
package cashback.ui2

object MerchantResources {

    fun logoKey(merchantId: String): String = "merchant_logo_$merchantId"
    fun nameKey(merchantId: String): String = "merchant_name_$merchantId"

}
