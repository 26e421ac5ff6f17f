/*
 * An in-memory SQLite table serves as the device's media store: install registers this provider
 * under the "media" authority through Robolectric, and scan inserts one row per file holding only
 * its path. A query therefore sees _data and the _id SQLite assigns, while mime_type, _size and
 * date_modified stay null.
 */
package com.pelvitec.cadtools

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** The host's media store (authority "media"): its files table, as the media scanner fills it. */
class MediaFiles : ContentProvider() {
    /**
     * create(null) opens a database with no file, so the table and its rows last only as long as
     * this provider object.
     */
    private val db by lazy { SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, _size INTEGER, date_modified INTEGER)") } }
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = db.query("files", p, s, a, null, null, o)
    /**
     * The new row's id, or -1 when SQLite rejects the insert, is appended to the given uri.
     */
    override fun insert(u: Uri, v: ContentValues?) = ContentUris.withAppendedId(u, db.insert("files", null, v))
    override fun getType(u: Uri): String? = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    /** Indexes [files]. */
    fun scan(vararg files: File) = files.forEach { insert(MediaStore.Files.getContentUri("external"), ContentValues().apply { put("_data", it.path) }) }

    companion object {
        fun install(): MediaFiles = Robolectric.setupContentProvider(MediaFiles::class.java, "media")
    }
}
