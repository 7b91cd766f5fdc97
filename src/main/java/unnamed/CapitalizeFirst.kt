package unnamed

import java.util.Locale

/**
 * The text with its first character in title case (for labels such as "mars 2024" -> "Mars 2024");
 * the rest is left as it is.
 */
fun String.capitalizeFirst(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
