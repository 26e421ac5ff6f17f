package com.pelvitec.cadtools

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.database.FileDatabase
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.cad_preview.PreviewActivity
import com.pelvitec.cadtools.ui.file_transfer.FileTransferActivity
import com.pelvitec.cadtools.ui.main.MainActivity
import com.yttxsoft.cadviewer.DwgViewerActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FileTransferTest {
    /**
     * Set only by open(), so close() checks isInitialized before tearing anything down.
     */
    private lateinit var screen: ActivityController<FileTransferActivity>
    /**
     * Recomputed on every access; uploaded files are expected to land directly in this directory
     * under their own names.
     */
    private val root get() = File(FileUtils.getDownloadPath(), "cad_file_transfer")
    /**
     * Fetched from the application's FileDatabase on every use rather than held across tests.
     */
    private val dao get() = FileDatabase.getInstance(RuntimeEnvironment.getApplication()).fileDao

    @Before
    fun reset() {
        AppFlow.resetStatics()
    }

    @After
    fun close() {
        // pause() comes first because pausing is what stops the server (see the pause/resume
        // test), so the next test can bind 9935 again.
        if (::screen.isInitialized) screen.pause().stop().destroy()
    }

    /** From the home tab's 从电脑接收, with the storage permission granted, to the transfer screen. */
    private fun open(wifi: Boolean = true): FileTransferActivity {
        // Set before the launch so the transfer screen sees the wanted Wi-Fi state when it is
        // created.
        AppFlow.network(wifi)
        val main = AppFlow.next(AppFlow.launch().get(), MainActivity::class.java).get()
        // Granted before the tap so the home screen goes straight to the transfer screen instead
        // of asking for storage access.
        shadowOf(main.application).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val views = ArrayList<View>()
        // Searches by visible text; single() fails the test if the label is missing or appears
        // more than once.
        main.window.decorView.findViewsWithText(views, "从电脑接收", View.FIND_VIEWS_WITH_TEXT)
        views.single().performClick()
        // Runs the work the click posted; without it nextStartedActivity could still be null.
        AppFlow.idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FileTransferActivity::class.java.name, intent.component?.className)
        // Built from the exact intent MainActivity started, so any extras it set carry over;
        // setup() runs create, start and resume.
        screen = Robolectric.buildActivity(FileTransferActivity::class.java, intent).setup()
        AppFlow.idle()
        return screen.get()
    }

    /**
     * A TCP connect probe: a refused connection throws IOException and means nothing is bound to
     * the port.
     */
    private fun listening() = try {
        Socket("127.0.0.1", 9935).close(); true
    } catch (e: java.io.IOException) {
        false
    }

    /** A browser's multipart POST of one part: a file when [file] is given, else a text field. */
    private fun upload(file: String?, bytes: ByteArray = ByteArray(0)): Pair<Int, String> {
        val con = URL("http://127.0.0.1:9935/upload").openConnection() as HttpURLConnection
        con.doOutput = true
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ")
        // With a filename the part is a file part; without one it is a plain field named note,
        // which the server must reject (see requestWithoutFileFailsAndToasts).
        val head = if (file != null) "name=\"file\"; filename=\"$file\"\r\nContent-Type: application/octet-stream" else "name=\"note\""
        con.outputStream.use {
            // The boundary line, the blank line after the headers and the closing --XyZ-- each
            // need CRLF, or the body is not valid multipart.
            it.write("--XyZ\r\nContent-Disposition: form-data; $head\r\n\r\n".toByteArray())
            it.write(bytes)
            it.write("\r\n--XyZ--\r\n".toByteArray())
        }
        // Reading responseCode sends the request and waits for the server's answer.
        val code = con.responseCode
        // HttpURLConnection throws from inputStream on 4xx and 5xx codes, so the error body is
        // read from errorStream instead.
        val body = (if (code < 400) con.inputStream else con.errorStream).use { String(it.readBytes()) }
        // Lets the screen handle the upload (database insert, toast, activity start) before the
        // caller asserts on it.
        AppFlow.idle()
        return code to body
    }

    @Test
    fun servesTheUploadPageWhileOnScreenAndFreesThePortOnPause() {
        val activity = open()
        assertEquals("127.0.0.1:9935", activity.binding.tvIpAddress.text.toString())
        assertTrue(root.isDirectory)
        val page = URL("http://127.0.0.1:9935/").openConnection() as HttpURLConnection
        assertEquals(200, page.responseCode)
        // The page served at / must equal the bundled upload.html asset byte for byte.
        val asset = activity.assets.open("upload.html").use { String(it.readBytes()) }
        assertEquals(asset, page.inputStream.use { String(it.readBytes()) })
        screen.pause()
        assertFalse(listening())
        screen.resume()
        assertTrue(listening())
    }

    @Test
    fun withoutWifiShowsNoWifiAndServesNothing() {
        val activity = open(wifi = false)
        assertEquals(activity.getString(R.string.no_wifi), activity.binding.tvIpAddress.text.toString())
        assertFalse(listening())
    }

    @Test
    fun uploadedDrawingIsStoredRecordedAndOpenedUntilTheFreeLimit() {
        val activity = open()
        // With free_check at 0 the first drawing opens in the viewer; after it is set to 2 the
        // next upload is still stored and recorded, but no viewer starts and the counter stays at
        // 2.
        SpUtils.putInt("free_check", 0)
        val bytes = "AC1015 drawing".toByteArray()
        assertEquals(200 to "上传成功", upload("平面图.dwg", bytes))
        val stored = File(root, "平面图.dwg")
        assertArrayEquals(bytes, stored.readBytes())
        assertEquals(listOf(stored.absolutePath), dao.findFileByType("file_cad_type").map { it.filePath })
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(DwgViewerActivity::class.java.name, viewer.component?.className)
        assertEquals(stored.absolutePath, viewer.getStringExtra(DwgViewerActivity.EXTRA_PATH))
        SpUtils.putInt("free_check", 2)
        // A .dxf is recorded under the same file_cad_type as the .dwg, giving two rows.
        upload("next.dxf", bytes)
        assertEquals(2, dao.findFileByType("file_cad_type").size)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(2, SpUtils.getInt("free_check", 0))
    }

    @Test
    fun requestWithoutFileFailsAndToasts() {
        open()
        // A part without a filename yields 400 with 上传失败, and the screen toasts 文件传输失败.
        assertEquals(400 to "上传失败", upload(null, "text".toByteArray()))
        assertEquals("文件传输失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun svgOpensThePreviewOtherTypesAndVanishedFilesToast() {
        val activity = open()
        upload("pic.svg", "<svg xmlns=\"http://www.w3.org/2000/svg\"/>".toByteArray())
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component?.className)
        // The preview gets the file through a "json" extra, and that extra must contain the stored
        // svg's absolute path.
        assertTrue(preview.getStringExtra("json")!!.contains(File(root, "pic.svg").absolutePath))
        // An unsupported type still gets a 200 and is saved; only the screen's follow-up differs:
        // a toast and no activity.
        assertEquals(200 to "上传成功", upload("notes.txt", "x".toByteArray()))
        assertTrue(File(root, "notes.txt").isFile)
        assertEquals("不支持该文件", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Posts straight to the upLoadTip event the screen listens on, with no HTTP involved, to
        // cover a path whose file does not exist.
        LiveEventBus.get<String>("upLoadTip").post(File(root, "gone.dwg").absolutePath)
        AppFlow.idle()
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyPutsTheShownAddressOnTheClipboard() {
        val activity = open()
        val views = ArrayList<View>()
        activity.window.decorView.findViewsWithText(views, "复制", View.FIND_VIEWS_WITH_TEXT)
        // The 复制 button must copy exactly the address text shown on screen.
        views.single().performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("127.0.0.1:9935", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
