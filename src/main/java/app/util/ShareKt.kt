package app.util

import android.content.Context
import android.content.Intent

fun Context.shareText(title: String, link: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        // Starting from a non-Activity context needs a task flag; this one opens the chooser as
        // its own document.
        flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_TEXT, link)
        type = "text/plain"
    }
    val chooser = Intent.createChooser(intent, title)
    startActivity(chooser)
}
