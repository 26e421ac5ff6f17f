package com.pelvitec.cadtools.global_tools

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest

object FileUtils {

    /**
     * Lower-case extension of the file name, "" when it has none.
     */
    fun getFormatName(path: String?): String? {
        return path?.let { File(it).name.substringAfterLast('.', "").lowercase() }
    }

    /**
     * Path of a content uri: the provider's _data column when it names a readable file, else a
     * copy of the stream in the cache directory under the display name. Null when neither works.
     */
    fun getFilePathFromContentUri(context: Context, uri: Uri): String? {
        return try {
            var name: String? = null
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (dataIndex != -1) {
                        val data = cursor.getString(dataIndex)
                        if (data != null && File(data).canRead()) {
                            return data
                        }
                    }
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        name = cursor.getString(nameIndex)
                    }
                }
            }
            val file = File(context.cacheDir, File(name ?: uri.lastPathSegment ?: return null).name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun stringToMD5(s: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * Size of the file at path, rounded to two decimals: sizeType 1 in B, 2 in KB, 3 in MB, 4 in GB.
     */
    fun getFileSize(path: String?, sizeType: Int): Double {
        val bytes = if (path == null) 0L else File(path).length()
        val size = when (sizeType) {
            1 -> bytes.toDouble()
            2 -> bytes / 1024.0
            3 -> bytes / (1024.0 * 1024)
            else -> bytes / (1024.0 * 1024 * 1024)
        }
        return BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    fun getFileName(path: String?): String {
        return if (path == null) "" else File(path).name
    }

    fun renameFile(oldPath: String, newPath: String): Boolean {
        return File(oldPath).renameTo(File(newPath))
    }

    fun deleteFile(path: String?): Boolean {
        return path != null && File(path).delete()
    }

    /**
     * The public Download directory, ending with a separator.
     */
    fun getDownloadPath(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            .absolutePath + File.separator
    }
}
