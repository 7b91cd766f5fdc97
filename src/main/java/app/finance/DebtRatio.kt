/*
 * Wraps a nullable integer final rate with value equality, and offers a shared default instance
 * whose rate is 23.
 */
package app.finance

class DebtRatio(
        val finalRate: Int?
) {

    companion object {

        val DEFAULT = DebtRatio(23)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebtRatio) return false

        if (this.finalRate != other.finalRate) return false

        return true
    }

    override fun hashCode(): Int {
        // A null rate hashes to 0, which matches equals treating two null rates as equal.
        var result = finalRate?.hashCode() ?: 0
        return result
    }

    override fun toString(): kotlin.String {
        val sb: kotlin.text.StringBuilder = kotlin.text.StringBuilder("DebtRatio").append("(")
        sb.append("finalRate=").append(finalRate).append(")")
        return sb.toString()
    }
}
