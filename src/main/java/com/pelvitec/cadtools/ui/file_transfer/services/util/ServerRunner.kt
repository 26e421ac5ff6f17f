package com.pelvitec.cadtools.ui.file_transfer.services.util

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.CadApp
import fi.iki.elonen.NanoHTTPD
import java.io.File

/**
 * Runs the upload server on all interfaces of the given port. GET / answers the upload page
 * (assets/upload.html); a POST stores each sent file in the root under its own name and posts its
 * path on "upLoadTip", or "" when no file came.
 */
object ServerRunner {

    private var server: UploadServer? = null

    fun start(root: String, port: Int) {
        stop()
        server = UploadServer(root, port).apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
    }

    fun stop() {
        server?.stop()
        server = null
    }

    private class UploadServer(private val root: String, port: Int) : NanoHTTPD(port) {

        override fun serve(session: IHTTPSession): Response {
            if (session.method == Method.POST) return upload(session)
            if (session.uri != "/") return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
            val page = CadApp.instance.assets.open("upload.html").use { it.readBytes() }
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", String(page, Charsets.UTF_8))
        }

        private fun upload(session: IHTTPSession): Response {
            val stored = ArrayList<String>()
            try {
                // Browsers send UTF-8 file names without saying so; NanoHTTPD reads the part
                // headers in the charset of the request's content type.
                val contentType = session.headers["content-type"]
                if (contentType != null && !contentType.contains("charset")) {
                    session.headers["content-type"] = "$contentType; charset=UTF-8"
                }
                val files = HashMap<String, String>()
                session.parseBody(files)
                // Each file part is saved to a temp file; files and parameters share its key
                // (a repeated field gets file1, file2 ...), the parameter being the sent name.
                for ((key, tmp) in files) {
                    val name = session.parameters[key]?.firstOrNull() ?: continue
                    val fileName = File(name).name
                    if (fileName.isEmpty()) continue
                    val target = File(root, fileName)
                    File(tmp).copyTo(target, true)
                    stored.add(target.absolutePath)
                }
            } catch (e: Exception) {
                stored.clear()
            }
            if (stored.isEmpty()) {
                LiveEventBus.get<String>("upLoadTip").post("")
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html; charset=utf-8", "上传失败")
            }
            for (path in stored) LiveEventBus.get<String>("upLoadTip").post(path)
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", "上传成功")
        }
    }
}
