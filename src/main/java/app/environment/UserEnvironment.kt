/*
 * Defines two environments, each with a string code and an opposite.
 */
package app.environment

enum class UserEnvironment(val value: String) {
    PROFESSIONAL("pro"),
    PERSONAL("perso");

    val opposite: UserEnvironment get() = if (this == PROFESSIONAL) PERSONAL else PROFESSIONAL
}
