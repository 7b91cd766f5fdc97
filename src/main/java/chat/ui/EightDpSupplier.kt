/*
 * Yields 8 dp converted to pixels by DimenUtil.dpToPx on each call.
 */
package chat.ui

import qt.DimenUtil

object EightDpSupplier : () -> Int {
    override fun invoke(): Int {
        return DimenUtil.dpToPx(8)
    }
}
