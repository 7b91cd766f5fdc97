/*
 * Records which password rules a candidate password meets, and isValid is true only when all three
 * flags are true.
 */
package app.signup

data class PasswordRequirements(
    val isLetter: Boolean,
    val isDigit: Boolean,
    val isMoreHeightCharacters: Boolean,
) {
    override fun toString(): String {
        return "CheckPassword(isLetter=$isLetter, isDigit=$isDigit, isMoreHeightCharacters=$isMoreHeightCharacters)"
    }

    fun isValid(): Boolean {
        return isLetter && isDigit && isMoreHeightCharacters
    }
}
