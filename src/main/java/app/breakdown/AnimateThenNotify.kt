package app.breakdown

import app.transactions.ExpenseType
import app.transactions.Transaction
import s.a_2
import s.j_2
import s.m_2

suspend fun AnimateThenNotify(
    animatable: a_2<Float, m_2>,
    value: Float,
    onExpenseTypeClick: (ExpenseType, Transaction?) -> Unit,
    expenseType: ExpenseType,
    transaction: Transaction?,
) {
    // Suspends until the 400 ms animation ends, so the click callback runs only after the motion
    // finishes.
    animatable.f(
        value,
        j_2.n(
            400,
            0
        )
    )
    onExpenseTypeClick(
        expenseType,
        transaction
    )
}
