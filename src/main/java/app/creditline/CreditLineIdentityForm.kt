/*
 * Holds an identity check status; isValid is true only for CheckStatusJson.VALID, so null reads
 * false.
 */
package app.creditline

import com.cyrotia.network.dto.json.creditline.CheckStatusJson

data class CreditLineIdentityForm(private var status: CheckStatusJson? = null) {
    val isValid get() = status == CheckStatusJson.VALID

    fun setStatus(value: CheckStatusJson?) {
        status = value
    }
}
