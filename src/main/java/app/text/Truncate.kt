package app.text

/**
 * Cuts the string to at most [maxLength] characters; shorter strings are returned as they are.
 */
fun String.truncate(maxLength: Int): String =
    if (length <= maxLength) this else substring(0, maxLength)
