/*
 * Small extensions for Android strings, Bundles, Joda dates, resources and EditText input. The
 * string helpers work in pairs: replaceLastSpace puts a narrow no-break space in place of the last
 * space and removeNarrowNoBreakSpace strips it again. addPrefix and addSuffix attach a TextWatcher
 * whose closure holds the last accepted text, and they restore that text when an edit would damage
 * the fixed part. extractErrorCode reads a numeric code from an exception message, with a scan for
 * a separate three-digit number as a fallback.
 */
package app.util

import org.koin.core.parameter.ParametersHolder
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.EditText
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.YearMonth

fun String.replaceLastSpace(): String =
    replaceLast(" ", "\u202F")

fun Bundle.putBooleanIfNotNull(key: String, value: Boolean?)
{
    value?.let { putBoolean(key, value) }
}

fun Bundle.putLongIfNotNull(key: String, value: Long?)
{
    value?.let { putLong(key, value) }
}

fun String.replaceSeparatorsWithSpaces(): String
{
    return this
    .replace(",", " ")
    .replace(";", " ")
    .replace(".", " ")
    .replace("-", " ")
    .replace("_", " ")
}

fun String.removeNarrowNoBreakSpace(): String
{
    return this
        .replace("\u202F", "")
}

fun String.removeSpaces(): String
{
    return this
        .replace(" ", "")
}

fun String.replaceLast(oldValue: String, newValue: String): String {
    val lastIndex = this.lastIndexOf(oldValue)
    // If oldValue is empty, lastIndexOf returns the length, so newValue is appended at the end.
    return if (lastIndex == -1)
        this
    else {
        // For "a b c" with " ", lastIndex is 3, giving "a b" + newValue + "c".
        this.substring(0, lastIndex) + newValue + this.substring(lastIndex + oldValue.length)
    }
}

fun Double.format(): String
{
    // French symbols give a decimal comma and the French grouping character, and "##" allows at
    // most two fractional digits, with no trailing zeros.
    val symbols = DecimalFormatSymbols(Locale.FRENCH)
    // 1234.5 formats as "1 234,5", grouped with the French grouping character.
    val formatter = DecimalFormat("#,###,###,###.##", symbols)
    return formatter.format(this)
}

fun Int.format(): String
{
    val symbols = DecimalFormatSymbols(Locale.FRENCH)
    val formatter = DecimalFormat("#,###,###,###.##", symbols)
    return formatter.format(this)
}

fun Spanned.toRichText(): AnnotatedString
{
    val builder = AnnotatedString.Builder()
    // The plain text is appended at offset 0, so each span's start and end index stay valid in the
    // builder. Spans of any other type, and StyleSpan.NORMAL, are skipped.
    builder.append(this.toString())

    for (span in this.getSpans(0, this.length, Object::class.java))
    {
        val start = this.getSpanStart(span)
        val end = this.getSpanEnd(span)

        when (span)
        {
            is StyleSpan -> when (span.style)
            {
                Typeface.BOLD ->
                {
                    builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                }

                Typeface.ITALIC ->
                {
                    builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                }

                Typeface.BOLD_ITALIC ->
                {
                    builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
                }
            }

            is UnderlineSpan ->
            {
                builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            }

            is ForegroundColorSpan ->
            {
                builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
            }
        }
    }

    return builder.toAnnotatedString()
}

fun Date.toDateTimePlusOneHour(): DateTime
{
    // withZone only changes how the instant is shown, so the result is always this instant plus
    // one hour, expressed in UTC.
    val dateTime = DateTime(this).withZone(DateTimeZone.UTC)
    return dateTime.plusHours(1)
}

fun EditText.addPrefix(prefix: String)
{
    // Shared by the nested functions and the watcher: oldValue is the last accepted text,
    // backPressed marks an edit that begins at index 0, and fromSetter stops rollback's own
    // setText from setting that flag.
    var oldValue = ""
    var backPressed = false
    var fromSetter = false

    fun moveCursorToEnd() {
        Selection.setSelection(this@addPrefix.editableText, this@addPrefix.editableText.length)
    }

    fun rollback() {
        // marks the next text change as coming from setText
        fromSetter = true
        // setText runs the watcher again. Because fromSetter is set first, beforeTextChanged
        // clears it instead of raising backPressed, and afterTextChanged then accepts the restored
        // text in its else branch.
        this@addPrefix.setText(oldValue)
        moveCursorToEnd()
    }

    this.addTextChangedListener(object : TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        {
            s ?: return
            if (fromSetter)
                fromSetter = false
            else if (s.isNotEmpty() && start < 1)
                backPressed = true
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        { }

        override fun afterTextChanged(s: Editable?)
        {
            val newValue = s.toString()
            when {
                backPressed -> {
                    backPressed = false
                    rollback()
                }

                oldValue.isNotEmpty() && newValue.length < oldValue.length && !newValue.startsWith(prefix) -> rollback()
                // Typing "5" into an empty field with prefix "$" stores "$5", sets it, and moves
                // the cursor to the end.
                !newValue.contains(prefix) -> {
                    oldValue = prefix + newValue
                    rollback()
                }
                else -> oldValue = newValue
            }
        }
    })
}

fun EditText.addSuffix(suffix: String)
{
    // Unlike addPrefix, backPressed is recomputed on every edit, so no setter flag is kept.
    var oldValue = ""
    var backPressed = false

    fun moveCursorBeforeSuffix() {
        Selection.setSelection(this@addSuffix.editableText, this@addSuffix.editableText.length - suffix.length)
    }

    fun rollback() {
        this@addSuffix.setText(oldValue)
        moveCursorBeforeSuffix()
    }

    this.addTextChangedListener(object : TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        {
            s ?: return
            val suffixStartPosition: Int = s.length - suffix.length
            // With suffix " kg" and text "12 kg", suffixStartPosition is 2, so edits starting at
            // index 3 or 4 restore the previous text.
            backPressed = s.isNotEmpty() && start > suffixStartPosition
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        { }

        override fun afterTextChanged(s: Editable?)
        {
            val newValue = s.toString()
            when {
                backPressed -> {
                    backPressed = false
                    rollback()
                }

                oldValue.isNotEmpty() && newValue.length < oldValue.length && !newValue.contains(suffix) -> rollback()
                !newValue.contains(suffix) -> {
                    // Typing "5" into an empty field gives "5 kg", with the cursor placed before
                    // the suffix.
                    oldValue = newValue + suffix
                    rollback()
                }
                else -> oldValue = newValue
            }
        }
    })
}

fun String.fromHtml2(): Spanned
{
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun countCharOccurrences(text: CharSequence?, char: Char?): Int
{
    if (text == null || char == null || text.isEmpty())
        return 0

    // Matching characters are collected and their count is returned. A null text, a null char or
    // an empty text all give 0.
    val result = StringBuilder()
    for (element in text)
    {
        if (element == char)
            result.append(element)
    }
    return result.length
}

fun Bundle.getBooleanOrNull(key: String): Boolean?
{
    // containsKey tells a missing key apart from a stored false, which getBoolean alone would also
    // return.
    return if (this.containsKey(key))
        this.getBoolean(key)
    else
        null
}

fun Throwable.extractErrorCode(): Int?
{
    return try
    {
        // Parses the characters at indices 7 to 9. A null message gives null without the fallback.
        // A short message or non-numeric characters throw, which leads to the scan below.
        this.message?.subSequence(7, 10)?.toString()?.toInt()
    }
    catch (_: Exception)
    {
        // fall back to a standalone three-digit code anywhere in the message
        extractThreeDigitCode(this.message ?: "")
    }
}

private fun extractThreeDigitCode(input: String): Int?
{
    try
    {
        // forEachIndexed is inline, so the return inside it leaves the whole function at the first
        // match.
        input.forEachIndexed { index, char ->
            if (char.isDigit())
            {
                val d1 = char.digitToIntOrNull()
                val d2 = input.getOrNull(index + 1)?.digitToIntOrNull()
                val d3 = input.getOrNull(index + 2)?.digitToIntOrNull()

                val beforeChar = input.getOrNull(index - 1)?.toString() ?: " "
                val isSeparatedBefore = beforeChar == " "

                val afterChar = input.getOrNull(index + 3)?.toString() ?: " "
                val isSeparatedAfter = afterChar == " "

                // A match needs three digits in a row with a space or the string edge on both
                // sides, e.g. "error 503 now" gives 503, while "1234" gives nothing.
                if (d1 != null && d2 != null && d3 != null && isSeparatedBefore && isSeparatedAfter)
                    return "$d1$d2$d3".toIntOrNull()
            }
        }
    }
    catch (_: Exception)
    { }
    return null
}

fun Context.getColorCompat(@ColorRes color: Int): Int
{
    return ContextCompat.getColor(this, color)
}

fun Context.getDrawableCompat(@DrawableRes drawableId: Int): Drawable?
{
    return ContextCompat.getDrawable(this, drawableId)
}

/** The resource that the theme attribute [attr] points to (0 if the theme sets none). */
fun Context.resolveAttr(@AttrRes attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.resourceId

fun Bundle.getLongOrNull(key: String): Long?
{
    return if (this.containsKey(key))
        this.getLong(key)
    else
        null
}

@Suppress("UNCHECKED_CAST")
fun <T> ParametersHolder.getItemOrNull(index: Int): T?
{
    // An index out of range gives null. The cast to T is unchecked, so a wrong type only fails
    // where the value is used.
    return values.getOrNull(index) as T?
}

fun Context.getColorStateList(color: Int): ColorStateList
{
    // The same color is used for every state.
    return ColorStateList.valueOf(getColorCompat(color))
}

fun LocalDate.toYearMonth(): YearMonth
{
    return YearMonth(this.year, this.monthOfYear)
}

fun String.hasSpecialChars(): Boolean
{
    // Matches a single quote, double quote, parenthesis, angle bracket or backslash anywhere in
    // the string.
    val specialCharacters = "['\"()<>\\\\]".toRegex()
    return this.contains(specialCharacters)
}

fun DateTime.isBeforeOrEqual(date: DateTime): Boolean
{
    return isBefore(date) || isEqual(date)
}

fun DateTime.isAfterOrEqual(date: DateTime): Boolean
{
    return this.isAfter(date) || this.isEqual(date)
}

fun DateTime.isToday(): Boolean
{
    // The date is taken in this DateTime's zone and today's date in the default zone.
    return this.toLocalDate() == LocalDate()
}

fun DateTime.isYesterday(): Boolean
{
    // The three fields are compared so that the time of day is ignored.
    val yesterday = DateTime.now().minusDays(1)
    return this.year == yesterday.year && this.monthOfYear == yesterday.monthOfYear && this.dayOfMonth == yesterday.dayOfMonth
}
