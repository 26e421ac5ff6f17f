/*
 * Room data-access interface for the cadFile table; Room generates the implementation. Callers can
 * list files sorted by title (all files, or one format type), insert, change a row's title and
 * path by id, delete by id, and find rows that clash by id or by title and type.
 */
package com.pelvitec.cadtools.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvitec.cadtools.database.FileBean

@Dao
interface FileDao {

    @Query("select * from cadFile ORDER BY fileNameTitle ASC")
    fun findAllFile(): MutableList<FileBean>

    @Query("select * from cadFile where fileFormatType=:fileType ORDER BY fileNameTitle ASC")
    fun findFileByType(fileType: String): MutableList<FileBean>

    /**
     * A row that breaks a key or unique constraint is silently dropped, and the existing row is
     * kept as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertFile(fileBean: FileBean)

    @Query("update cadFile set fileNameTitle=:fileName,fileNamePath=:filePath where id=:fileId")
    fun updateFileById(fileId: String, fileName: String, filePath: String)

    @Query("delete from cadFile where id=:fileId")
    fun deleteFileById(fileId: String)

    /**
     * Matches on the same id, or on the same title within the same format type; an empty list
     * means there is no clash.
     */
    @Query("select * from cadFile where id=:fileId or (fileNameTitle=:fileName and fileFormatType=:fileType)")
    fun checkDuplicates(fileId: String, fileName: String, fileType: String): MutableList<FileBean>

}
