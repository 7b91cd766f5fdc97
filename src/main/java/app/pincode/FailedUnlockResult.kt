/*
 * Reports a failed unlock with its running attempt count; equality and hash use only that count,
 * so equal counts compare equal.
 */
package app.pincode

class FailedUnlockResult(val attempts: Int) : PincodeResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FailedUnlockResult) return false

        if (attempts != other.attempts) return false

        return true
    }

    override fun hashCode(): Int {
        return attempts.hashCode()
    }

    override fun toString(): String {
        return "UnlockResultFailed(attempts=$attempts)"
    }
}
