package app.breakdown

import app.transactions.Transaction
import s.a_2
import s.j_2
import s.m_2

suspend fun AnimateOutThenNotify(
    animatable: a_2<Float, m_2>,
    offset: Float,
    onTransactionClick: (Transaction) -> Unit,
    transaction: Transaction,
) {
    // Animates to the negative offset, sliding left, and waits for it to finish before notifying.
    animatable.f(
        -offset,
        j_2.n(
            400,
            0
        )
    )
    onTransactionClick(
        transaction
    )
}
