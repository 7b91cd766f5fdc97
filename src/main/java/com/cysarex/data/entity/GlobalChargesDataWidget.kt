/*
 * Pairs charge figures for a current year and for last month with an isAccount flag, and offers
 * one ready-made sample instance.
 */
package com.cysarex.data.entity

import app.charges.CurrentYear
import app.charges.GlobalCharges
import app.charges.LastMonth

data class GlobalChargesDataWidget(
  val charges: GlobalCharges,
  val isAccount: Boolean,
) {
  companion object {
    /**
     * Fixed sample values, built once when the companion object loads.
     */
    private val DEFAULT =
      GlobalChargesDataWidget(
        charges =
          GlobalCharges(
            currentYear =
              CurrentYear(
                year = 2025,
                categories = emptyList(),
                total = 120.0,
                totalFormater = "120 €",
              ),
            lastMonth =
              LastMonth(
                amount = 50.0,
                amountFormater = "50 €",
                month = "Mai",
              ),
          ),
        isAccount = true,
      )

    /**
     * Each call returns that same single instance.
     */
    fun getDefault() = DEFAULT
  }
}
