/*
 * Loads fonts from the app's assets and applies them to text views. It keeps one Typeface per
 * asset path in a shared cache, and loadTypeface locks that cache so that two callers never create
 * the same font at once.
 */
package app.date

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import java.util.Hashtable

object FontLoader {

    private val typefaceCache = Hashtable<String, Typeface>()

    @JvmStatic
    fun applyFont(font: String, view: TextView?) {
        view?.run {
            val typeface = loadTypeface(context, font)
            if (this.typeface == null || this.typeface != typeface) {
                this.typeface = typeface
            }
        }
    }

    fun loadTypeface(context: Context, assetPath: String): Typeface? {
        return synchronized(typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    typefaceCache[assetPath] = Typeface.createFromAsset(context.assets, assetPath)
                } catch (e: Exception) {
                    // A failed load is not cached, so each later call for the same path reads the
                    // asset again and returns null again if it still fails.
                    return null
                }
            }
            return typefaceCache[assetPath]
        }
    }
}
