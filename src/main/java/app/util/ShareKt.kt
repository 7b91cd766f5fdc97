package app.util

import android.content.Context
import android.content.Intent

fun Context.shareText(title: String, link: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        // The chosen app opens as its own document; the task flag that a non-Activity context
        // needs is set on the chooser below.
        flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_TEXT, link)
        type = "text/plain"
    }
    val chooser = Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}
