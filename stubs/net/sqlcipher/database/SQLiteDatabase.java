// Stand-in for SQLCipher for Android (net.sqlcipher.database.SQLiteDatabase): the framework's SQLite; keys are accepted and not applied.
package net.sqlcipher.database;

import android.database.Cursor;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    private static final Pattern ATTACH_KEY =
            Pattern.compile("(?is)^\\s*(ATTACH\\s+(?:DATABASE\\s+)?.+?\\s+AS\\s+(\\w+))\\s+KEY\\s+.+$");
    private static final Pattern EXPORT =
            Pattern.compile("(?is)^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*;?\\s*$");

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** UTF-8 bytes of the passphrase, as SQLCipher hands them to the key derivation. */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        byte[] bytes = new byte[buffer.limit()];
        buffer.get(bytes);
        return bytes;
    }

    public static SQLiteDatabase openDatabase(String path, String password, Object factory, int flags) {
        // The password and factory are dropped and null goes to the framework, so the file opens
        // unkeyed with default cursors, whereas SQLCipher keys it with the password and builds
        // cursors through the factory.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, Object factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    /**
     * Runs a statement. SQLCipher's own statements are carried out on plain SQLite: the KEY of an
     * ATTACH is left off, and sqlcipher_export copies the main schema and rows into the attached one.
     */
    public void rawExecSQL(String sql) {
        Matcher attach = ATTACH_KEY.matcher(sql);
        if (attach.matches()) {
            db.execSQL(attach.group(1));
            return;
        }
        Matcher export = EXPORT.matcher(sql);
        if (export.matches()) {
            exportTo(export.group(1));
            return;
        }
        db.execSQL(sql);
    }

    private void exportTo(String schema) {
        List<String[]> objects = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql IS NOT NULL "
                + "AND name NOT LIKE 'sqlite_%' ORDER BY CASE type WHEN 'table' THEN 0 ELSE 1 END", null)) {
            while (c.moveToNext()) {
                objects.add(new String[] {c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        for (String[] o : objects) {
            String create = o[2].replaceFirst("(?i)^(CREATE\\s+(?:UNIQUE\\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?)",
                    "$1" + schema + ".");
            db.execSQL(create);
            if ("table".equals(o[0])) {
                db.execSQL("INSERT INTO " + schema + ".`" + o[1] + "` SELECT * FROM main.`" + o[1] + "`");
            }
        }
        db.execSQL("PRAGMA " + schema + ".user_version = " + db.getVersion());
    }

    public void close() {
        db.close();
    }

    public boolean isOpen() {
        return db.isOpen();
    }
}
