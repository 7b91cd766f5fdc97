/*
 * Returns BaseMessageViewHolder.secondDimension() as a Float, reading it again per call.
 */
package chat.ui

object SecondFloatSupplier : () -> Float {
    override fun invoke(): Float = BaseMessageViewHolder.secondDimension().toFloat()
}
