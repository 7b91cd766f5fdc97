/*
 * Contract for sharing a path by email or text, or sharing a message as a link.
 */
package app.res.values

import android.content.Context

interface ShareLauncher {
    fun shareByEmail(context: Context, path: String)
    fun shareByText(context: Context, path: String)
    fun shareByLink(context: Context, message: String)
}
