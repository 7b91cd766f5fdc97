/*
 * Returns BaseMessageViewHolder.thirdDimension() as a Float, reading it again per call.
 */
package chat.ui

object ThirdFloatSupplier : () -> Float {
    override fun invoke(): Float = BaseMessageViewHolder.thirdDimension().toFloat()
}
