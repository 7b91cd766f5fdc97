/*
 * Checks and converts a database file in place. getEncryptionState tries a read-only open and a
 * version read, and any exception counts as ENCRYPTED. encrypt opens the file without the
 * passphrase, exports it into a keyed temp file in the cache directory, and then swaps that file
 * in. So encrypt expects a file that getEncryptionState reports as UNENCRYPTED.
 */
package com.cysarex.database

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import java.io.File

/**
 * Finds out whether a database file is still plain SQLite and, if so, rewrites it encrypted with
 * SQLCipher under the given passphrase.
 */
object DatabaseEncryptionUtils {
    enum class EncryptionState { DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED }

    fun getEncryptionState(context: Context, dbName: String): EncryptionState {
        val dbPath = context.getDatabasePath(dbName)
        if (!dbPath.exists()) return EncryptionState.DOES_NOT_EXIST
        // A plain database opens without a key; an encrypted one does not.
        return try {
            val db = SQLiteDatabase.openDatabase(dbPath.absolutePath, "", null, SQLiteDatabase.OPEN_READONLY)
            // Reading the version makes the open actually read the file. The finally closes it
            // even when the read throws.
            try { db.version } finally { db.close() }
            EncryptionState.UNENCRYPTED
        } catch (e: Exception) {
            EncryptionState.ENCRYPTED
        }
    }

    /**
     * A missing file returns without effect. A null passphrase is used as empty bytes.
     */
    fun encrypt(context: Context, dbName: String, passphrase: ByteArray?) {
        val originalFile = context.getDatabasePath(dbName)
        if (!originalFile.exists()) return
        val newFile = File.createTempFile("sqlcipherutils", "tmp", context.cacheDir)
        val db = SQLiteDatabase.openDatabase(originalFile.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE)
        // The version is read before export and written to the new file at 612, so it matches the
        // original.
        val version = db.version
        // Quotes are doubled so the key stays one SQL literal; a'b becomes a''b.
        val key = String(passphrase ?: ByteArray(0), Charsets.UTF_8).replace("'", "''")
        db.rawExecSQL("ATTACH DATABASE '${newFile.absolutePath}' AS encrypted KEY '$key'")
        db.rawExecSQL("SELECT sqlcipher_export('encrypted')")
        db.rawExecSQL("DETACH DATABASE encrypted")
        db.close()
        val encrypted = SQLiteDatabase.openDatabase(newFile.absolutePath, String(passphrase ?: ByteArray(0), Charsets.UTF_8), null, SQLiteDatabase.OPEN_READWRITE)
        encrypted.version = version
        encrypted.close()
        // The original is replaced only after the encrypted copy has reopened under the
        // passphrase.
        originalFile.delete()
        newFile.renameTo(originalFile)
    }
}
