/*
 * Formats text typed into an editable field by a mask, where '#' marks a free position and every
 * other character is a literal the watcher inserts itself. beforeTextChanged classifies each edit,
 * and afterTextChanged then re-masks the whole text or handles a single appended character. The
 * updating flag keeps the watcher from reacting to its own inserts.
 */
package app.date

import android.text.Editable
import android.text.TextWatcher

class MaskTextWatcher(
    private val mask: String,
    private val condition: ((String) -> Boolean)? = null,
) : TextWatcher {

    companion object

    private var deleting = false
    private var pasting = false
    private var lengthChanged = false
    private var updating = false
    private val maskChars = mask.toList().filter { it != '#' }.distinct()

    // Removes literal mask characters, then inserts them again at their positions in the mask.
    private fun applyMask(editable: Editable) {
        var i = 0
        while (i < editable.length) {
            if (maskChars.contains(editable[i])) {
                editable.delete(i, i + 1)
            } else {
                i++
            }
        }
        i = 0
        for (c in editable) {
            if (i < mask.length) {
                // For mask "##/##" and text "1234", '/' is inserted before '3' to give "12/34".
                // The iterator then visits '3' again against the next mask position.
                if (mask[i] != '#' && mask[i] != c) {
                    editable.insert(i, mask[i].toString())
                }
                i++
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        if (updating || deleting || (condition != null && !condition.invoke(editable.toString())))
            return
        updating = true
        if (pasting || lengthChanged) {
            applyMask(editable)
        } else {
            val position = editable.length - 1
            if (editable.length < mask.length && mask[position] != '#') {
                // This inserts the one mask character at position, before the typed one. For mask
                // "##/##", typing '3' after "12" gives "12/3".
                editable.insert(position, mask, position, editable.length)
            }
        }
        updating = false
        pasting = false
        lengthChanged = false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        deleting = count > after
        pasting = !deleting && s.isEmpty() && after > 1
        // This is false only when exactly one character is appended at the end with nothing
        // replaced.
        lengthChanged = count != 0 || after != 1 || start != s.length
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
