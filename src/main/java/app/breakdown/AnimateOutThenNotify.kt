/*
 * Slides the animatable to the negative of offset over 400 ms with no delay. Only after that
 * suspending call returns is the transaction reported. A cancelled animation throws, which skips
 * the callback.
 */
package app.breakdown

import app.transactions.Transaction
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun AnimateOutThenNotify(
    animatable: Animatable<Float, AnimationVector1D>,
    offset: Float,
    onTransactionClick: (Transaction) -> Unit,
    transaction: Transaction,
) {
    animatable.animateTo(
        -offset,
        tween(
            400,
            0
        )
    )
    onTransactionClick(
        transaction
    )
}
