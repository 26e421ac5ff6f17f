/*
 * Runs the SQL behind FileDao against the FileBean table of the RoomDatabase passed in. The
 * constructor prepares an insert adapter and two shared statements. deleteFileById and
 * updateFileById acquire their statement, bind the arguments, run it in a transaction and release
 * it in finally. The three read methods bind a pooled query, map each cursor row to a FileBean,
 * and close the cursor and release the query in finally. A null argument is bound as SQL NULL, and
 * because "= NULL" is never true in SQL, that condition matches no row.
 */
package com.pelvitec.cadtools.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvitec.cadtools.database.FileBean;

import java.util.ArrayList;
import java.util.List;

public final class FileDao_Impl implements FileDao {
    private final RoomDatabase __db;
    /**
     * The insert statement is compiled once and rebound for each entity. bind fills placeholders 1
     * to 7 in the column order written in createQuery.
     */
    private final EntityInsertionAdapter<FileBean> __insertionAdapterOfFileBean;
    /**
     * A shared statement hands out one compiled statement at a time, so each acquire must be
     * paired with release, which the finally blocks do.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFileById;
    private final SharedSQLiteStatement __preparedStmtOfUpdateFileById;

    public FileDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFileBean = new EntityInsertionAdapter<FileBean>(__db) {
            public String createQuery() {
                // With OR IGNORE, as FileDao declares, inserting an existing fileId leaves the
                // stored row as it is and raises no error.
                return "INSERT OR IGNORE INTO `FileBean` (`fileId`,`fileName`,`filePath`,`fileSize`,`createTime`,`fileType`,`currentTime`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, FileBean value) {
                // Each getter fills one placeholder, and a null getter value binds SQL NULL.
                // fileId is declared NOT NULL, and under OR IGNORE SQLite skips a row with a null
                // fileId instead of raising an error.
                if (value.getFileId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFileId());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }
                if (value.getFilePath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFilePath());
                }
                if (value.getFileSize() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFileSize());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreateTime());
                }
                if (value.getFileType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFileType());
                }
                if (value.getCurrentTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCurrentTime());
                }
            }
        };
        this.__preparedStmtOfDeleteFileById = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "DELETE FROM FileBean WHERE fileId = ?";
            }
        };
        this.__preparedStmtOfUpdateFileById = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "UPDATE FileBean SET fileName = ? , filePath = ? WHERE fileId =?";
            }
        };
    }

    public void insertFile(FileBean file) {
        // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls
        // the transaction back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFileBean.insert(file);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public void deleteFileById(String fileId) {
        this.__db.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts. Release comes after endTransaction in
        // finally, so the statement goes back to the pool even when the delete fails.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFileById.acquire();
        if (fileId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, fileId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteFileById.release(_stmt);
        }
    }

    /**
     * Only fileName and filePath change. Size, type and both time columns keep their stored
     * values, and an unknown fileId updates nothing without raising an error.
     */
    public void updateFileById(String fileId, String fileName, String filePath) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFileById.acquire();
        // Placeholders follow the SQL order, which is name, path, then id, not the order of the
        // method's parameters. Swapping these binds would write the id into a column.
        if (fileName == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, fileName);
        }
        if (filePath == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, filePath);
        }
        if (fileId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, fileId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateFileById.release(_stmt);
        }
    }

    public List<FileBean> findFileByType(String type) {
        // currentTime is TEXT, so the ordering compares strings. For example "9" sorts above "10"
        // in DESC order, and the order follows time only while every stored value has the same
        // width and format.
        String _sql = "SELECT * FROM FileBean WHERE fileType =? ORDER BY currentTime DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, so the column order that SELECT
            // * returns does not matter. A missing column throws here before any row is read.
            int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            // The list is sized from the row count. A type with no rows gives an empty list, never
            // null.
            List<FileBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String fileId = _cursor.getString(_cursorIndexOfFileId);
                String fileName = _cursor.getString(_cursorIndexOfFileName);
                String filePath = _cursor.getString(_cursorIndexOfFilePath);
                String fileSize = _cursor.getString(_cursorIndexOfFileSize);
                String createTime = _cursor.getString(_cursorIndexOfCreateTime);
                String fileType = _cursor.getString(_cursorIndexOfFileType);
                FileBean _item = new FileBean(fileId, fileName, filePath, fileSize, createTime, fileType, _cursor.getString(_cursorIndexOfCurrentTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<FileBean> findAllFile() {
        // Uses the same row mapping as findFileByType but with no filter and no arguments, so it
        // returns every stored file, newest currentTime text first.
        String _sql = "SELECT * FROM FileBean  ORDER BY currentTime DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            List<FileBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String fileId = _cursor.getString(_cursorIndexOfFileId);
                String fileName = _cursor.getString(_cursorIndexOfFileName);
                String filePath = _cursor.getString(_cursorIndexOfFilePath);
                String fileSize = _cursor.getString(_cursorIndexOfFileSize);
                String createTime = _cursor.getString(_cursorIndexOfCreateTime);
                String fileType = _cursor.getString(_cursorIndexOfFileType);
                FileBean _item = new FileBean(fileId, fileName, filePath, fileSize, createTime, fileType, _cursor.getString(_cursorIndexOfCurrentTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public List<FileBean> checkDuplicates(String fileId, String name, String type) {
        // AND binds tighter than OR, so this reads (fileName AND fileType) OR fileId. With "plan",
        // "pdf" and "id7" it returns every row named plan of type pdf, plus the row with id id7
        // whatever its name or type.
        String _sql = "SELECT * FROM FileBean WHERE fileName = ? AND fileType =? OR fileId =?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Bind order is name, type, then fileId, which differs from the order of the parameters. A
        // null name or type still lets a fileId match through the OR.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        if (type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, type);
        }
        if (fileId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, fileId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            int _cursorIndexOfCurrentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTime");
            List<FileBean> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Named _tmpFileId because the method parameter already uses the name fileId.
                String _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
                String fileName = _cursor.getString(_cursorIndexOfFileName);
                String filePath = _cursor.getString(_cursorIndexOfFilePath);
                String fileSize = _cursor.getString(_cursorIndexOfFileSize);
                String createTime = _cursor.getString(_cursorIndexOfCreateTime);
                String fileType = _cursor.getString(_cursorIndexOfFileType);
                FileBean _item = new FileBean(_tmpFileId, fileName, filePath, fileSize, createTime, fileType, _cursor.getString(_cursorIndexOfCurrentTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
