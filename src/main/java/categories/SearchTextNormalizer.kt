package categories

import app.date.TextNormalizer

/**
 * Folds category names for search matching (accents removed), the form stored as a category's
 * normalized name.
 */
class SearchTextNormalizer {

    fun normalize(text: String?): String = TextNormalizer.normalize(text)
}
