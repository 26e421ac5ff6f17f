/*
 * Sets up the app's Room database as a single SQLite table, FileBean, whose primary key is the
 * text column fileId and whose other six columns are nullable text. createOpenHelper gives a
 * RoomOpenHelper a delegate at schema version 1 that creates, drops, checks and opens that schema.
 * On open, the delegate stores the database and starts invalidation tracking before it calls the
 * registered callbacks. clearAllTables and getFileDao both use the helper built here, and the DAO
 * is created lazily and then shared.
 */
package com.pelvitec.cadtools.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvitec.cadtools.database.dao.FileDao;
import com.pelvitec.cadtools.database.dao.FileDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FileDatabase_Impl extends FileDatabase {
    /**
     * Volatile so that the unsynchronized first check in getFileDao sees a fully built DAO that
     * another thread published inside the synchronized block.
     */
    private volatile FileDao _fileDao;

    /**
     * The delegate's hooks run inside RoomOpenHelper. The two hash strings passed after the
     * delegate let it compare the identity stored in the file with this schema, and it calls
     * onValidateSchema when they differ.
     */
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FileBean` (`fileId` TEXT NOT NULL, `fileName` TEXT, `filePath` TEXT, `fileSize` TEXT, `createTime` TEXT, `fileType` TEXT, `currentTime` TEXT, PRIMARY KEY(`fileId`))");
                // room_master_table holds one row under a fixed id. INSERT OR REPLACE overwrites
                // it, so creating the tables again never adds a second identity row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f74ab4fbac085556a506cae028720eaf')");
            }

            // Runs during a destructive migration. Only FileBean is dropped, and each registered
            // callback is then told the data is gone.
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `FileBean`");
                if (FileDatabase_Impl.this.mCallbacks != null) {
                    int _size = FileDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        FileDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once, right after createAllTables builds a new file, and passes the database to
            // every registered callback.
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (FileDatabase_Impl.this.mCallbacks != null) {
                    int _size = FileDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        FileDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker is initialised and before callbacks
                // run, because both may use the database through this instance.
                FileDatabase_Impl.this.mDatabase = _db;
                FileDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (FileDatabase_Impl.this.mCallbacks != null) {
                    int _size = FileDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        FileDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Migration starts by removing FTS sync triggers so they cannot fire on tables being
            // changed. onPostMigrate has nothing to restore.
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected FileBean layout and compares it with what TableInfo.read finds
            // in the file. fileId is the only non-null column and the only key column, at position
            // 1, and there are no foreign keys or indices.
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsFileBean = new HashMap<>(7);
                _columnsFileBean.put("fileId", new TableInfo.Column("fileId", "TEXT", true, 1, null, 1));
                _columnsFileBean.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsFileBean.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
                _columnsFileBean.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, 1));
                _columnsFileBean.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                _columnsFileBean.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
                _columnsFileBean.put("currentTime", new TableInfo.Column("currentTime", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysFileBean = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFileBean = new HashSet<>(0);
                TableInfo _infoFileBean = new TableInfo("FileBean", _columnsFileBean, _foreignKeysFileBean, _indicesFileBean);
                TableInfo _existingFileBean = TableInfo.read(_db, "FileBean");
                // On a mismatch the message shows both layouts, so a wrong type or nullability on
                // any of the seven columns can be seen in the error.
                if (!_infoFileBean.equals(_existingFileBean)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("FileBean(com.pelvitec.cadtools.database.FileBean).\n Expected:\n");
                    sb.append(_infoFileBean);
                    sb.append("\n Found:\n");
                    sb.append(_existingFileBean);
                    return new RoomOpenHelper.ValidationResult(false, sb.toString());
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f74ab4fbac085556a506cae028720eaf", "b7a23c4396401a93e58ef49f4d913d77");
        // The file name and context come from the Room configuration, and the factory in that
        // configuration builds the actual helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        // Only FileBean is watched. The two empty maps mean there are no shadow tables and no
        // views to link to it.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "FileBean");
    }

    public void clearAllTables() {
        // Wiping and vacuuming is blocking disk work, so calling it on the main thread throws.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FileBean`");
            super.setTransactionSuccessful();
        } finally {
            // The cleanup runs even if the DELETE fails: the transaction is ended first, and the
            // full WAL checkpoint writes pending pages into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so when the caller already holds an
            // outer transaction the space is not reclaimed on this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    public FileDao getFileDao() {
        if (this._fileDao != null) {
            return this._fileDao;
        }
        // Double-checked locking means at most one FileDao_Impl is created, even when several
        // threads make the first call at the same time.
        synchronized (this) {
            if (this._fileDao == null) {
                this._fileDao = new FileDao_Impl(this);
            }
            return this._fileDao;
        }
    }
}
