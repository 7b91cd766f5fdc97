/*
 * Returns BaseMessageViewHolder.firstDimension() as a Float, reading it again per call.
 */
package chat.ui

object FloatSupplier : () -> Float {
    override fun invoke(): Float = BaseMessageViewHolder.firstDimension().toFloat()
}
