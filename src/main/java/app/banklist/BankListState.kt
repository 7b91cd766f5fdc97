/*
 * Holds the bank-list rows to display, empty until items are supplied.
 */
package app.banklist

data class BankListState(
  val items: List<BankListItem> = emptyList()
) {
  override fun toString(): String = "State(items=$items)"
}
