package com.pelvitec.cadtools.database

/**
 * One row of the FileBean table: a file that was opened or imported. fileId is the MD5 of the
 * path; fileType is "file_cad_type" or "file_picture_type"; currentTime is when it was added, in
 * milliseconds as text.
 */
data class FileBean(
    var fileId: String,
    var fileName: String?,
    var filePath: String?,
    var fileSize: String?,
    var createTime: String?,
    var fileType: String?,
    var currentTime: String?
)
