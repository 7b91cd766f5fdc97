/*
 * Clears both selections only when index is 0. For any index, it jumps both animatables back to 0
 * at once without animating.
 */
package app.breakdown

import androidx.compose.runtime.MutableState
import app.transactions.ExpenseType
import app.transactions.Transaction
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun ResetAnimations(
    index: Int,
    first: Animatable<Float, AnimationVector1D>,
    second: Animatable<Float, AnimationVector1D>,
    selectedExpenseType: MutableState<ExpenseType?>,
    selectedTransaction: MutableState<Transaction?>,
) {
    if (index == 0) {
        selectedExpenseType.value = null
        selectedTransaction.value = null
    }
    // snapTo also stops any animation still running on that value before setting it.
    first.snapTo(0f)
    second.snapTo(0f)
}
