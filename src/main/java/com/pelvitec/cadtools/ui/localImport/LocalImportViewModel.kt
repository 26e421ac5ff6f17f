/*
 * Finds DWG and DXF files on shared storage through MediaStore and publishes them as FileBean
 * entries. It queries the external files table by path suffix. It keeps only rows whose path has
 * both a dot and a separator and whose file still exists. Each kept file becomes a bean with an
 * MD5-of-path id, a formatted size and modified time, and the type "file_cad_type". Any exception
 * is logged and the list built so far is still posted, so an observer gets a list, possibly empty,
 * after every call.
 */
package com.pelvitec.cadtools.ui.localImport

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.global_base.BaseViewModel
import com.pelvitec.cadtools.global_tools.FileUtils
import java.io.File
import java.text.SimpleDateFormat

class LocalImportViewModel : BaseViewModel() {
    /**
     * Filled with postValue, so findLocalDwgFile can run on any thread; LocalImportActivity
     * observes it to fill its list.
     */
    var resultData = MutableLiveData<MutableList<FileBean>>()

    /**
     * 查找本地文件
     */
    fun findLocalDwgFile(context: Context) {
        //创建一个空list用于存放查询数据
        val list = mutableListOf<FileBean>()
        // Declared outside try so the finally block can close it whether the query succeeds or
        // throws.
        var cursor: Cursor? = null
        Log.e("FileManager", "create:")
        try {
            val resolver: ContentResolver = context.contentResolver
            //selection: 指定查询条件
            val selection = ("(" + MediaStore.Files.FileColumns.DATA
                    + " LIKE '%.dwg'" + " or "
                    + MediaStore.Files.FileColumns.DATA
                    + " LIKE '%.dxf')")
            //扫描files文件库
            cursor = resolver.query(
                MediaStore.Files.getContentUri("external"),
                null,
                selection,  //selectionArgs 为空，因为相关信息，已经包含在 seletion 里面
                null,
                null
            )

            // A null cursor or a missing column throws here; the catch below absorbs it and an
            // empty list is posted.
            val idIndex = cursor!!.getColumnIndexOrThrow(FileColumns._ID)
            val mimeTypeIndex = cursor.getColumnIndexOrThrow(FileColumns.MIME_TYPE)
            val dataIndex = cursor.getColumnIndexOrThrow(FileColumns.DATA)
            val sizeIndex = cursor.getColumnIndexOrThrow(FileColumns.SIZE)
            val dateIndex = cursor.getColumnIndexOrThrow(FileColumns.DATE_MODIFIED)

            while (cursor.moveToNext()) {
                val data = cursor.getString(dataIndex) //文件的绝对路径
                val mimeType = cursor.getString(mimeTypeIndex)
                // Skips paths with no dot or no separator, since the name extraction below relies
                // on the last separator.
                if (data.lastIndexOf(".") == -1 || data.lastIndexOf(File.separator) == -1) {
                    continue
                }

                //最后一个 / 的索引 +1 就是文件名起始位置
                val index = data.lastIndexOf(File.separator) + 1
                val displayName = data.substring(index, data.length)
                Log.e("FileManager", "displayName:$displayName")
                val file = File(data)

                val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.lastModified())
                // Derived from the full path, so the same file always gets the same id, which the
                // activity's duplicate check depends on.
                val fileId = FileUtils.stringToMD5(data)
                val fileName = file.name
                val fileSize =
                    FileUtils.getFileSize(data, 3).toString()
                val fileTime =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(File(data).lastModified())
                // Records when the scan saw the file, in milliseconds, not the file's own time.
                val fileLastTime = System.currentTimeMillis().toString()
                val bean =
                    FileBean(fileId, fileName, data, fileSize, fileTime, "file_cad_type", fileLastTime)
                // Adds the entry only when the file is still on disk; a MediaStore row alone is
                // not enough.
                if (File(data).exists()) {
                    list.add(bean)
                }
            }

        } catch (e: Exception) {
            Log.e("exception-->", "" + e.message)
        } finally {
            cursor?.close()
        }
        // Runs after finally, so a failed scan still delivers the partial or empty list and ends
        // the activity's loading state.
        resultData.postValue(list)
    }


}
