package validation

/** Shortest password the backend accepts for an existing account. */
private const val MIN_PASSWORD_LENGTH = 6

/** A password typed to prove who the user is: at least six characters. */
fun isValidPassword(password: String?): Boolean = (password?.length ?: 0) >= MIN_PASSWORD_LENGTH
