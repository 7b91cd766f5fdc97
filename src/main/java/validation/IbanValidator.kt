package validation

import java.math.BigInteger

/**
 * Checks the fields of an IBAN form: the IBAN itself (ISO 13616 check digits), the owner's name
 * and the label the user gives it.
 */
object IbanValidator {

    private val IBAN = Regex("^[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}$")
    private val NINETY_SEVEN = BigInteger.valueOf(97)

    /** The IBAN without spaces: country code, check digits, account part, and a valid mod-97. */
    fun isValidIban(iban: String?): Boolean {
        val value = iban?.uppercase() ?: return false
        if (!IBAN.matches(value)) return false
        val rearranged = value.substring(4) + value.substring(0, 4)
        val digits = StringBuilder()
        for (c in rearranged) {
            if (c.isDigit()) digits.append(c) else digits.append(c - 'A' + 10)
        }
        return BigInteger(digits.toString()).mod(NINETY_SEVEN) == BigInteger.ONE
    }

    /** The account owner's name: a person's name, as the profile accepts it. */
    fun isValidOwnerName(name: String?): Boolean = NameValidator.isValid(name)

    fun isValidName(name: String?): Boolean = isValidOwnerName(name)

    /** The label: any text that is not blank. */
    fun isValidLabel(label: String?): Boolean = !label.isNullOrBlank()
}
