/*
 * Names a step in a product flow as a pair of plain product and step labels. The companion holds
 * the known steps: seven for "loan / credit line" and one for "onboarding / cashback".
 */
package com.cysarex.data.entity

data class Progression(
    val product: String,
    val step: String
) {
    /**
     * As a data class, a Progression built elsewhere from the same two strings is equal to the
     * matching constant here.
     */
    companion object {
        val LOAN_STARTED = Progression("loan / credit line", "started")
        val LOAN_PERSONAL_DATA_COMPLETED = Progression("loan / credit line", "personal data completed")
        val LOAN_CGV_ACCEPTED = Progression("loan / credit line", "cgv accepted")
        val LOAN_RIB_VALIDATED = Progression("loan / credit line", "rib validated")
        val LOAN_ID_UPLOADED = Progression("loan / credit line", "id uploaded")
        val LOAN_CONTRACT_SIGNED = Progression("loan / credit line", "contract signed")
        val LOAN_COMPLETED = Progression("loan / credit line", "completed")
        val ONBOARDING_COMPLETED = Progression("onboarding / cashback", "completed")
    }

    override fun toString(): String {
        return "Progression(product=$product, step=$step)"
    }
}
