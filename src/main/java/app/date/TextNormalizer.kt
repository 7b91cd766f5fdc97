package app.date

import java.text.Normalizer

/**
 * Folds text for name matching: accented letters lose their accents ("Société" becomes
 * "Societe"), so stored names and typed filters compare alike.
 */
object TextNormalizer {

    private val COMBINING_MARKS = "\\p{Mn}+".toRegex()

    /** A null text gives an empty string. */
    @JvmStatic
    fun normalize(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return Normalizer.normalize(text, Normalizer.Form.NFD).replace(COMBINING_MARKS, "")
    }
}
