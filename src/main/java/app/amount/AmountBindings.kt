/*
 * Writes a France-formatted euro amount to footerText and its cashback, a percentage of the
 * amount, to amountText. For example, amount 50 at rate 3 shows "50 €" and "+ 1,50 €".
 */
package app.amount

import app.ui.binding4.GuidelineLayoutBinding
import cashback.ui2.isWholeNumber
import java.text.NumberFormat
import java.util.Locale

fun GuidelineLayoutBinding.bindAmounts(cashbackRate: Double, amount: Float) {
  val cashback = (amount * cashbackRate) / 100
  val format = NumberFormat.getCurrencyInstance(Locale.FRANCE)
  if (amount.isWholeNumber()) {
    format.maximumFractionDigits = 0
  } else {
    format.minimumFractionDigits = 2
    format.maximumFractionDigits = 2
  }
  val amountText = format.format(amount)
  format.minimumFractionDigits = 2
  format.maximumFractionDigits = 2
  val cashbackText = "+ ${format.format(cashback)}"
  footerText.text = amountText
  this.amountText.text = cashbackText
}
