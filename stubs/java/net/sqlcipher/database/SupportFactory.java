// Stand-in for SQLCipher's SupportFactory (net.sqlcipher.database): see SQLiteDatabase.java. It opens the
// database with the framework's SQLite (androidx.sqlite's FrameworkSQLiteOpenHelperFactory); the passphrase is
// kept but not applied, since the encryption engine is native and cannot run here.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
