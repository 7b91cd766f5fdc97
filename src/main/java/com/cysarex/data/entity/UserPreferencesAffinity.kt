package com.cysarex.data.entity

/**
 * User preferences for the app's features, with a ranking per feature.
 */
data class UserPreferencesAffinity(
    val analysis: Boolean = false,
    val accountCentralisation: Boolean = false,
    val cashback: Boolean = false,
    val consumerLoan: Boolean = false,
    val bills: Boolean = false,
    val bank: Boolean = false,
    val saving: Boolean = false,
    val ranking: HashMap<String, Int> = HashMap(),
) {
    /**
     * Empty companion object, so extension functions can be declared on it.
     */
    companion object

    /**
     * Get list of enabled feature labels for display.
     */
    fun getEnabledLabels(): List<String> {
        val list = mutableListOf<String>()
        // Each label added here must match a key in isEnabled, or that feature reads as disabled.
        if (analysis) list.add("Analyse")
        if (accountCentralisation) list.add("Centralisation comptes")
        if (cashback) list.add("Cashback")
        if (consumerLoan) list.add("Crédit")
        if (bills) list.add("Factures")
        if (bank) list.add("Bank")
        if (saving) list.add("Epargne")
        return list
    }

    /**
     * Get preference status by feature label.
     */
    fun isEnabled(key: String): Boolean = when (key) {
        "Bank" -> bank
        "Cashback" -> cashback
        "Epargne" -> saving
        "Factures" -> bills
        "Analyse" -> analysis
        "Centralisation comptes" -> accountCentralisation
        "Crédit" -> consumerLoan
        else -> false
    }

    /**
     * Returns true if at least one preference is enabled.
     */
    fun hasAnyEnabled(): Boolean =
        analysis || accountCentralisation || cashback || consumerLoan || bills || bank || saving

    /**
     * Count of enabled preferences.
     */
    fun countEnabled(): Int {
        // Must stay in step with hasAnyEnabled, which checks the same seven flags.
        var count = 0
        if (analysis) count++
        if (accountCentralisation) count++
        if (cashback) count++
        if (consumerLoan) count++
        if (bills) count++
        if (bank) count++
        if (saving) count++
        return count
    }
}
