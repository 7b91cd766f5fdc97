package app.breakdown

import a1.p1_2
import app.transactions.ExpenseType
import app.transactions.Transaction
import s.a_2
import s.m_2

suspend fun ResetAnimations(
    index: Int,
    first: a_2<Float, m_2>,
    second: a_2<Float, m_2>,
    selectedExpenseType: p1_2<ExpenseType?>,
    selectedTransaction: p1_2<Transaction?>,
) {
    // Only index 0 clears the selected expense type and transaction; other indexes just reset the
    // animations.
    if (index == 0) {
        selectedExpenseType.writeSelectedExpenseType(null)
        selectedTransaction.writeSelectedTransaction(null)
    }
    // Both animatables snap back to zero after any clearing.
    first.t(0f)
    second.t(0f)
}
