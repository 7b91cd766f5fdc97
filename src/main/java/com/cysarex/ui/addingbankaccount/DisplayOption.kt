/*
 * Describes how the bank step is shown; every field is optional and isNumeric defaults to false.
 */
package com.cysarex.ui.addingbankaccount

data class DisplayOption(
    val bankName: String? = null,
    val bankLogoUrl: String? = null,
    val isNumeric: Boolean = false,
    val description: String? = null,
)
