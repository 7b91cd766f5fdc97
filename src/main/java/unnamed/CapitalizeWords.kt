package unnamed

/**
 * The text with the first character of each space-separated word in title case ("dollar des
 * États-Unis" -> "Dollar Des États-Unis"); the rest is left as it is.
 */
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.capitalizeFirst() }
