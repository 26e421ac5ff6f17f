/*
 * Exercises the home screen's import entries under Robolectric: storage permission prompts and
 * settings pages, the quick-preview list built from scanned media entries and its per-row menu,
 * the phone file picker, SVG preview, the third-party import guides, the CAD guide whose image is
 * fetched through a local proxy, and the VIP banner. Tests act like a user. They find a visible
 * text view, climb to its nearest ancestor with a click listener, click it, then advance the main
 * looper by a chosen time. Before each test, AppFlow statics are reset, MainActivity.isOpen is set
 * true, Glide is torn down, a fresh MediaFiles is installed and an "emulated" external directory
 * is added, so no test sees another's files, cache or state.
 */
package com.pelvitec.cadtools

import android.Manifest.permission.READ_EXTERNAL_STORAGE as READ
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE as WRITE
import android.app.*
import android.content.*
import android.graphics.Rect
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.*
import android.widget.*
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.database.FileDatabase
import com.pelvitec.cadtools.global_tools.*
import com.pelvitec.cadtools.ui.cad_preview.PreviewActivity
import com.pelvitec.cadtools.ui.cad_tutorial.*
import com.pelvitec.cadtools.ui.localImport.LocalImportActivity
import com.pelvitec.cadtools.ui.main.MainActivity
import com.pelvitec.cadtools.ui.mine.VipActivity
import com.pelvitec.cadtools.ui.third_party_import.ImportGuideActivity
import com.yttxsoft.cadviewer.DwgViewerActivity
import com.yttxsoft.cadviewer.DwgViewerActivity.*
import com.zlylib.fileselectorlib.FileSelectorActivity
import com.zlylib.fileselectorlib.bean.EssFile
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.awt.image.BufferedImage
import java.io.*
import java.net.*
import java.text.SimpleDateFormat
import javax.imageio.ImageIO
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class HomeImportTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = FileDatabase.getInstance(app).fileDao
    /**
     * Reinstalled in every reset; scan(...) registers files so the quick-preview list can find
     * them. A file may be registered without existing on disk.
     */
    private lateinit var media: MediaFiles
    /**
     * The device's Download folder, created on each access if it is missing; every test file is
     * written here.
     */
    private val dir get() = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }

    @Before
    fun reset() {
        AppFlow.resetStatics()
        MainActivity.isOpen = true
        // Drops the Glide singleton so loads and caches from an earlier test cannot fill an
        // ImageView in this one.
        Glide.tearDown()
        media = MediaFiles.install()
        ShadowEnvironment.addExternalDir("emulated")
    }

    /**
     * storage grants the READ/WRITE runtime permissions, or leaves them as they are when false;
     * allFiles sets the MANAGE_EXTERNAL_STORAGE app-op to allowed or errored.
     */
    private fun grant(storage: Boolean = true, allFiles: Boolean = true) {
        if (storage) shadowOf(app).grantPermissions(READ, WRITE)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, if (allFiles) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }

    /**
     * Writes the given number of zero bytes and a fixed modification time, so the row's size and
     * createTime strings are predictable (checked in the quick-preview test).
     */
    private fun file(name: String, bytes: Int = 8) = File(dir, name).apply { writeBytes(ByteArray(bytes)); setLastModified(1700000000000) }

    private fun home(): MainActivity = AppFlow.next(AppFlow.launch().get(), MainActivity::class.java).get()

    /**
     * Depth-first list of a view and all its descendants, each parent ahead of its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Takes the last match in traversal order, so a view added later wins over an earlier one with
     * the same text; hidden or off-screen views never match.
     */
    private fun find(a: Activity, text: String) = all(a.window.decorView).lastOrNull { it.isShown && it.getGlobalVisibleRect(Rect()) && (it as? TextView)?.text?.toString() == text }

    private fun shows(a: Activity, text: String) = find(a, text) != null

    private fun tap(a: Activity, text: String, ms: Long = 3000) {
        // Starts at the text view itself and walks up the parents; the !! fails if the text is not
        // shown, and first() throws if no ancestor has a click listener.
        generateSequence(find(a, text)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Defaults to 3000 ms; callers pass less where they must still see a loading state, e.g.
        // 100 ms before checking the loading group.
        AppFlow.idle(ms)
    }

    /**
     * Consumes the next started intent and asserts which activity it targets.
     */
    private fun started(a: Activity, type: Class<*>): Intent = shadowOf(a).nextStartedActivity.also { assertEquals(type.name, it.component?.className) }

    /**
     * Stands in for the system permission dialog's answer. Permissions listed in granted report 0
     * (PERMISSION_GRANTED) and the rest report -1 (PERMISSION_DENIED).
     */
    private fun answer(main: Activity, vararg granted: String) {
        val req = shadowOf(main).lastRequestedPermission
        // Discards the intent left in the started queue by the permission request, so later checks
        // only see activities the app itself starts.
        shadowOf(main).nextStartedActivity
        shadowOf(app).grantPermissions(*granted)
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, req.requestedPermissions.map { if (it in granted) 0 else -1 }.toIntArray())
        AppFlow.idle()
    }

    /**
     * Skips the real picker: it taps 手机导入, then answers that request with an RESULT_OK result
     * carrying the file under extra_result_selection.
     */
    private fun pick(main: Activity, f: File) {
        tap(main, "手机导入")
        val data = Intent().putParcelableArrayListExtra("extra_result_selection", arrayListOf(EssFile(f)))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, data)
        AppFlow.idle()
    }

    /**
     * Glide decodes off the main thread, so this polls up to 50 times, sleeping 100 ms and running
     * the looper 100 ms each time, until a drawable is set.
     */
    private fun await(v: ImageView) = repeat(50) { if (v.drawable == null) { Thread.sleep(100); AppFlow.idle(100) } }

    @Test
    fun firstRequestAsksSystemAndPartialGrantRunsNothingThenSettingsPageThenAllFilesSetting() {
        // Both the runtime storage grant and the all-files app-op start out denied.
        grant(storage = false, allFiles = false)
        val main = home()
        tap(main, "快速预览")
        assertTrue(shows(main, "存储权限申请"))
        tap(main, "我知道了")
        assertEquals(listOf(READ, WRITE), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // Counted before the partial grant, to prove that the grant shows no toast at all.
        val toasts = ShadowToast.shownToastCount()
        answer(main, READ)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(toasts, ShadowToast.shownToastCount())
        tap(main, "快速预览")
        // After a partial grant, the second tap shows a 去设置 prompt that opens this app's details
        // page in system settings.
        tap(main, "去设置")
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", settings.action to settings.dataString)
        // Grants the runtime permissions while the settings page is open. The all-files app-op
        // stays errored, so the next 去设置 must open the all-files access page instead.
        shadowOf(app).grantPermissions(READ, WRITE)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        AppFlow.idle()
        tap(main, "去设置")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION to "package:${app.packageName}", intent.action to intent.dataString)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun firstRequestRefusedToasts() {
        val main = home()
        tap(main, "手机导入")
        tap(main, "我知道了")
        // Nothing is granted, so the answer is an outright refusal.
        answer(main)
        assertEquals("请手动开启存储权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun quickPreviewListsScannedDrawingsOnDiskRefreshesAndOpensWithinLimit() {
        grant()
        val main = home()
        // Only 100 ms of looper time, so the list's first load has not yet finished when its
        // loading group is checked.
        tap(main, "快速预览", 100)
        val local = Robolectric.buildActivity(LocalImportActivity::class.java, started(main, LocalImportActivity::class.java)).setup().get()
        val rows = local.localImportAdapter.data
        // The first pass checks the initial load: loading group shown, then hidden, with an empty
        // list and a 刷新 button. It then registers files. The second pass taps 刷新 and expects the
        // same loading cycle.
        for (refresh in listOf(false, true)) {
            if (refresh) tap(local, "刷新", 100)
            assertEquals(View.VISIBLE, local.binding.loadingGroup.visibility)
            AppFlow.idle(1000)
            assertEquals(View.GONE, local.binding.loadingGroup.visibility)
            if (refresh) break
            assertTrue(rows.isEmpty() && shows(local, "刷新"))
            // Registers four files: a file missing on disk (gone.dwg) and a .txt, neither of which
            // should be listed, plus two drawings with extensions in different letter case.
            media.scan(file("a.dwg"), file("B.DXF"), File(dir, "gone.dwg"), file("n.txt"))
        }
        val a = File(dir, "a.dwg").path
        // Only existing .dwg/.dxf files are listed, and the extension match ignores case, as B.DXF
        // shows.
        assertEquals(listOf("a.dwg", "B.DXF"), rows.map { it.fileName })
        // fileId is the MD5 of the path, an 8-byte file shows size "0.0", and createTime is the
        // fixed modification time in yyyy-MM-dd HH:mm:ss.
        assertEquals(listOf(FileUtils.stringToMD5(a), a, "0.0", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1700000000000), "file_cad_type"),
            rows[0].run { listOf(fileId, filePath, fileSize, createTime, fileType) })
        fun open(i: Int) = local.binding.rvLocal.findViewHolderForAdapterPosition(i)!!.itemView.performClick().also { AppFlow.idle() }
        open(0)
        assertEquals(a, started(local, DwgViewerActivity::class.java).getStringExtra(EXTRA_PATH))
        // With free_check at 2, opening a row shows the 免费次数已用完 notice and starts no viewer, yet
        // the database still holds both files.
        SpUtils.putInt("free_check", 2)
        open(1)
        assertTrue(shows(local, "免费次数已用完"))
        assertNull(shadowOf(local).nextStartedActivity)
        assertEquals(setOf("a.dwg", "B.DXF"), dao.findAllFile().map { it.fileName }.toSet())
    }

    @Test
    fun moreMenuEditsRenamesSharesAndDeletesTheFileAndItsRow() {
        grant()
        media.scan(file("plan.dwg"))
        val main = home()
        tap(main, "快速预览")
        val local = AppFlow.next(main, LocalImportActivity::class.java).get()
        // Opens row 0's more button, then taps the named action in the menu that appears.
        fun more(action: String) {
            local.binding.rvLocal.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rv_item_more).performClick()
            AppFlow.idle()
            tap(local, action)
        }
        more("编辑")
        // 编辑 opens the same viewer with EXTRA_MARKER true.
        assertTrue(started(local, DwgViewerActivity::class.java).getBooleanExtra(EXTRA_MARKER, false))
        more("重命名")
        // A rename typed without an extension keeps .dwg: the file moves to site.dwg and the row's
        // path and name follow it.
        local.findViewById<TextView>(R.id.etNewName).text = "site"
        tap(local, "确定")
        val site = File(dir, "site.dwg")
        assertTrue(site.exists() && !File(dir, "plan.dwg").exists())
        assertEquals(site.path to "site.dwg", local.localImportAdapter.data[0].run { filePath to fileName })
        more("分享")
        // The started activity is a chooser; the share intent sits in its EXTRA_INTENT and carries
        // a FileProvider content Uri.
        val share = shadowOf(local).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.pelvitec.cadtools.fileprovider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        more("删除")
        // Deleting asks for confirmation, then removes both the file and its row from the list.
        tap(local, "确定")
        assertFalse(site.exists())
        assertTrue(local.localImportAdapter.data.isEmpty())
    }

    @Test
    fun phonePickerListsDrawingsAndTheChosenOneIsRecordedAndOpened() {
        grant()
        val plan = file("plan.dwg"); file("notes.txt")
        val main = home()
        tap(main, "手机导入")
        val req = shadowOf(main).nextStartedActivity
        // Runs the real picker. Its list holds one entry although notes.txt also exists, so the
        // picker offers only drawings.
        val picker = Robolectric.buildActivity(FileSelectorActivity::class.java, req).setup().get()
        val list = all(picker.window.decorView).filterIsInstance<ListView>().single()
        assertEquals(1, list.adapter.count)
        list.performItemClick(null, 0, 0)
        // Returns the picker's own result code and intent to MainActivity, as the system would.
        shadowOf(main).receiveResult(req, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppFlow.idle()
        assertEquals(plan.path, started(main, DwgViewerActivity::class.java).getStringExtra(EXTRA_PATH))
        assertEquals(listOf(FileUtils.stringToMD5(plan.path)), dao.findAllFile().map { it.fileId })
        // One opened drawing leaves free_check at 1.
        assertEquals(1, SpUtils.getInt("free_check", 0))
    }

    @Test
    fun pickedSvgUnder2MbIsPreviewedRecordedAndGoesFullScreenOtherTypesRefused() {
        grant()
        val main = home()
        pick(main, file("a.txt"))
        assertEquals("文件格式不支持", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // 3 shl 20 is 3,145,728 bytes, over the 2 MB limit. The preview still starts, then
        // finishes itself with 文件过大 and records nothing.
        pick(main, file("big.svg", 3 shl 20))
        assertTrue(AppFlow.next(main, PreviewActivity::class.java).get().isFinishing)
        assertEquals("文件过大", ShadowToast.getTextOfLatestToast())
        assertTrue(dao.findAllFile().isEmpty())
        // A small valid SVG: it is drawn as a PictureDrawable and recorded as file_picture_type.
        pick(main, File(dir, "pic.svg").apply { writeText("<svg xmlns='http://www.w3.org/2000/svg' width='40' height='20'/>") })
        val preview = AppFlow.next(main, PreviewActivity::class.java).get()
        await(preview.binding.zoomView)
        assertTrue(preview.binding.zoomView.drawable is PictureDrawable)
        assertEquals(listOf("pic.svg" to "file_picture_type"), dao.findAllFile().map { it.fileName to it.fileType })
        assertTrue(shows(preview, "pic.svg"))
        // The full-screen toggle is picked out as the only view with a click listener and no id.
        val full = all(preview.window.decorView).single { it.id == View.NO_ID && it.hasOnClickListeners() }
        // The first click hides layoutGroup and the second shows it again; 400 ms lets each change
        // settle.
        for (shown in listOf(View.GONE, View.VISIBLE)) {
            full.performClick()
            AppFlow.idle(400)
            assertEquals(shown, preview.binding.layoutGroup.visibility)
        }
        preview.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(preview.isFinishing)
    }

    @Test
    fun previewOfANonPictureFileEndsItsLoadingWithAFailureToast() {
        // A preview given a .dwg record instead of a picture.
        val json = Gson().toJson(FileBean("id", "a.dwg", file("a.dwg").path, "0.0", "", "file_cad_type", "1"))
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, Intent(app, PreviewActivity::class.java).putExtra("json", json)).setup().get()
        // Advances looper time by 41 s before checking that loading ended with a failure toast.
        AppFlow.idle(41000)
        assertEquals(View.GONE to "文件加载失败", preview.binding.loadingLayout.visibility to ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun importGuidesShowTheirAppAndJumpLaunchesItOrSaysNotInstalled() {
        grant()
        val wx = ComponentName("com.tencent.mm", "Home")
        // Registers a launcher activity for com.tencent.mm, so that guide's jump can launch the
        // app. The other guide's app is left unregistered, so its jump reports that the app is not
        // installed.
        shadowOf(app.packageManager).run { addActivityIfNotPresent(wx); addIntentFilterForActivity(wx, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }) }
        val main = home()
        fun guide(tab: String, vararg texts: Any): ImportGuideActivity {
            tap(main, tab)
            val g = AppFlow.next(main, ImportGuideActivity::class.java).get()
            // Int entries are string resources and are resolved before comparing; the four views
            // are title, guide title, step text and jump button.
            assertEquals(texts.map { if (it is Int) app.getString(it) else it }, listOf(R.id.tvTitle, R.id.guideTitle, R.id.tvStep, R.id.btnJump).map { g.findViewById<TextView>(it).text.toString() })
            g.binding.btnJump.performClick()
            return g
        }
        val qq = guide("QQ导入", "QQ", R.string.from_qq_import, R.string.guide_qq, R.string.jump_qq)
        assertEquals(app.getDrawable(R.drawable.ic_guide_qq)!!.constantState, qq.binding.ivGuide.drawable.constantState)
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast())
        // The failed jump sets MainActivity.isOpen false at once; the guide finishes only after
        // the looper runs.
        assertFalse(MainActivity.isOpen)
        AppFlow.idle()
        assertTrue(qq.isFinishing)
        val wechat = guide("微信导入", "微信", R.string.from_wx_import, R.string.guide_wx, R.string.jump_wx)
        assertEquals("com.tencent.mm", shadowOf(wechat).nextStartedActivity.component?.packageName)
        AppFlow.idle(1000)
        assertTrue(wechat.isFinishing)
    }

    @Test
    fun cadGuideShowsHotKeyTabWithItsImageAndBackCloses() {
        // An 8x8 PNG built in memory with ImageIO, served as the guide image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the OS pick a free port; the thread below serves a single connection.
        val proxy = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        var asked = ""
        // Records the request line and answers with an HTTP/1.0 200 carrying the PNG.
        thread { proxy.accept().use { asked = it.getInputStream().bufferedReader().readLine(); it.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: ${png.size}\r\n\r\n".toByteArray() + png) } }
        // Sends java.net HTTP traffic to the local server. Because it acts as a proxy, the request
        // line carries the full absolute URL, which is then asserted exactly.
        System.setProperty("http.proxyHost", "127.0.0.1"); System.setProperty("http.proxyPort", "${proxy.localPort}")
        try {
            val main = home()
            tap(main, "CAD指南")
            val guide = AppFlow.next(main, GuidebookActivity::class.java).get()
            assertTrue(shows(guide, "CAD指南") && shows(guide, "快捷键"))
            val zoom = guide.supportFragmentManager.fragments.filterIsInstance<HotKeyFragment>().single().binding.zoomView
            await(zoom)
            assertEquals("GET http://oss.example/38ddd2cb-0a62-4b52-98b3-4cc8fc5d9099.png HTTP/1.1", asked)
            assertTrue(zoom.isEnabled && zoom.drawable != null)
            all(guide.window.decorView).first { it.contentDescription == "返回" }.performClick()
            assertTrue(guide.isFinishing)
        } finally {
            // Clears the proxy properties and closes the socket even on failure, so later tests do
            // not route through a dead proxy.
            System.clearProperty("http.proxyHost"); System.clearProperty("http.proxyPort"); proxy.close()
        }
    }

    @Test
    fun vipEntryOpensVipFromBannerOnceForADoubleTap() {
        val main = home()
        // Passes 0 ms, so the second tap lands at once as a double tap; only one VipActivity
        // start, tagged from=banner, may result.
        tap(main, "开通VIP会员，图纸不限次查看", 0)
        tap(main, "开通VIP会员，图纸不限次查看")
        assertEquals("banner", started(main, VipActivity::class.java).getStringExtra("from"))
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
