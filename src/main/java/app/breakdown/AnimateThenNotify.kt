/*
 * Runs the animatable to the given target over 400 ms with no delay, then passes the expense type
 * and the possibly null transaction to the callback. If the animation is cancelled, animateTo
 * throws before the callback runs.
 */
package app.breakdown

import app.transactions.ExpenseType
import app.transactions.Transaction
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun AnimateThenNotify(
    animatable: Animatable<Float, AnimationVector1D>,
    value: Float,
    onExpenseTypeClick: (ExpenseType, Transaction?) -> Unit,
    expenseType: ExpenseType,
    transaction: Transaction?,
) {
    animatable.animateTo(
        value,
        tween(
            400,
            0
        )
    )
    onExpenseTypeClick(
        expenseType,
        transaction
    )
}
