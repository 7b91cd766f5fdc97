/*
 * Sums amount times quantity over a basket; an empty basket sums to zero.
 */
package app.cashback2

fun Collection<SelectedVoucherInBasket>.totalValue() = map { it.voucher.amount * it.quantity }.sum()
