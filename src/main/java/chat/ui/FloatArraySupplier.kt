/*
 * Builds a new eight-float array on each call: four copies of
 * BaseMessageViewHolder.firstCornerRadius() followed by four zeros.
 */
package chat.ui

object FloatArraySupplier : () -> FloatArray {
    override fun invoke(): FloatArray {
        return floatArrayOf(
            BaseMessageViewHolder.firstCornerRadius(),
            BaseMessageViewHolder.firstCornerRadius(),
            BaseMessageViewHolder.firstCornerRadius(),
            BaseMessageViewHolder.firstCornerRadius(),
            0f,
            0f,
            0f,
            0f
        )
    }
}
