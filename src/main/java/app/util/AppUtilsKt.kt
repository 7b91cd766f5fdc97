/*
 * Independent helpers for Android code: clipboard copy, digit and blank checks on text,
 * null-or-empty checks, an installed-package lookup, a French locale test and UTF-8 URL encoding.
 * None keeps state; isNotBlankText is simply the negation of isBlankText.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity

import java.net.URLEncoder
import java.util.Locale

import kotlin.jvm.JvmOverloads

/**
 * The text is both the clip's label and its content. Exactly one callback runs, and onSuccess runs
 * only after the clip is set.
 */
@JvmOverloads
inline fun AppCompatActivity.copyToClipboard(text: String, onSuccess: () -> Unit, onError: () -> Unit) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(text, text)
    if (clip != null) {
        clipboard.setPrimaryClip(clip)
        onSuccess()
    } else {
        onError()
    }
}

/**
 * Stops at the first character Character.isDigit accepts, so "ab3" returns true after three
 * checks. An empty sequence returns false.
 */
fun CharSequence.containsDigit(): Boolean {
    var contains = false
    for (i in this.indices) {
        if (Character.isDigit(this[i])) {
            contains = true
            break
        }
    }
    return contains
}

inline fun runIfNull(value: Any?, block: () -> Unit) {
    if (value == null) {
        block()
    }
}

/**
 * Flag 0 requests no extra package details, since only existence matters. A missing package
 * surfaces as NameNotFoundException, which maps to false.
 */
fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (exception: PackageManager.NameNotFoundException) {
        false
    }
}

val CharSequence.isBlankText get() = isBlank() || isEmpty()

inline val Locale.isFrench get() = this.language == "fr"

inline val CharSequence.isNotBlankText get() = !isBlankText

inline fun isNotNullOrBlank(text: CharSequence?): Boolean {
    return !(text == null || text.isBlank())
}

@Suppress("unused")
inline fun isNotNullOrEmpty(text: CharSequence?): Boolean {
    return !(text == null || text.isEmpty())
}

inline fun isNotEmptyCollection(collection: Collection<Any?>?): Boolean {
    return !(collection == null || collection.isEmpty())
}

@Suppress("unused")
inline fun String.urlEncode(): String =
        URLEncoder.encode(this, "UTF-8")
