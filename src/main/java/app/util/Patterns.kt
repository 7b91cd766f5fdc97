/*
 * Regexes for five-digit zip codes and for French and international phone numbers, plus a
 * whole-input match check for java Patterns.
 */
package app.util

import java.util.regex.Pattern

val zipCodeRegex =
    Regex("""(?:[0-8]\d|9[0-8])\d{3}""")
val frenchPhoneRegex =
    Regex("""(?:(?:\+|00)33|0)\s*[1-9](?:[\s.-]*\d{2}){4}""")
val internationalPhoneRegex =
    Regex("""^((0)|(((\+)|(0{2}))\d{2,3}))\d{9}$""")

fun Pattern.matchesFully(input: CharSequence): Boolean = matcher(input).matches()
