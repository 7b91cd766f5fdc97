/*
 * Holds an IBAN id and insurance choice; isComplete needs both set, while toProductJson fills
 * unset ones with defaults.
 */
package app.creditline

import com.cyrotia.network.dto.json.creditline.ProductJson

data class CreditLineOptionBankForm(
    var ibanId: String? = null,
    var acceptInsurance: Boolean? = null
) {
    val isComplete get() = ibanId != null && acceptInsurance != null

    fun toProductJson(): ProductJson {
        return ProductJson(ibanId ?: "", acceptInsurance ?: false)
    }
}
