/*
 * Maps category strings from the API to enum entries.
 */
package app.feed2

enum class FeedCategory(private val apiValue:String) {
    BILLS("BILLS"), SAVINGS("SAVINGS"),
    ANALYSIS_AND_BUDGET("ANALYSIS_AND_BUDGET"), BANK("BANK"),
    CASHBACK("CASHBACK"), FOR_ALL("FOR_ALL"),
    /**
     * FUNY is matched by the string "FUN", not by its own name.
     */
    FUNY("FUN"), INSURANCE("INSURANCE"),
    LOAN("LOAN"), MORTGAGE("MORTGAGE"),
    ACCOUNT_CENTRALISATION("ACCOUNT_CENTRALISATION"),
    NONE("");

    companion object {
        /**
         * Returns the first entry whose string matches exactly, and NONE for a null or unmatched
         * value.
         */
        fun fromApiValue(apiValue: String?): FeedCategory =
            entries.find { it.apiValue == apiValue } ?: NONE
    }
}
