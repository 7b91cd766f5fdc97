package app.datastore

import android.content.Context
import java.io.File

// Resolves a file stored under the app's "datastore" directory in internal storage.
fun Context.getDataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/" + fileName)
