/*
 * Builds a new eight-float array on each call: four copies of
 * BaseMessageViewHolder.secondCornerRadius() followed by four zeros.
 */
package chat.ui

object SecondFloatArraySupplier : () -> FloatArray {
    override fun invoke(): FloatArray {
        return floatArrayOf(
            BaseMessageViewHolder.secondCornerRadius(),
            BaseMessageViewHolder.secondCornerRadius(),
            BaseMessageViewHolder.secondCornerRadius(),
            BaseMessageViewHolder.secondCornerRadius(),
            0f,
            0f,
            0f,
            0f
        )
    }
}
