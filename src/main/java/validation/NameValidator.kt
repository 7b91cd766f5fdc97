package validation

/**
 * Checks a person's name as typed in the profile: at least one letter, and only letters, spaces,
 * hyphens, apostrophes and dots.
 */
object NameValidator {

    private val NAME = Regex("^[\\p{L}][\\p{L} '\u2019.-]*$")

    fun isValid(name: String?): Boolean = name != null && NAME.matches(name.trim())
}
