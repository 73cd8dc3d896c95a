// Stand-in for SQLCipher for Android (net.sqlcipher.database). The served AAR's encryption engine is a native
// library (libsqlcipher) that cannot run on the JVM that hosts Robolectric, so the app's database is opened by
// the framework's SQLite through SupportFactory, without encryption. Only the members the app calls.
package net.sqlcipher.database;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SQLiteDatabase {
    /** The real one loads the native engine; the framework's SQLite needs nothing. */
    public static synchronized void loadLibs(Context context) {
    }

    /** The passphrase as UTF-8 bytes, as SQLCipher takes it. */
    public static byte[] getBytes(char[] data) {
        ByteBuffer bytes = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOf(bytes.array(), bytes.limit());
    }
}
