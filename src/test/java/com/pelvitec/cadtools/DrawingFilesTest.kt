/*
 * Drives the drawing tab end to end: each test writes rows through the dao, backed by files in a
 * temporary folder, then launches the app through AppFlow and opens the drawing tab. Taps on list
 * items, their more menu and the dialogs that follow are checked against started intents, toasts,
 * files on disk and the table. Helpers find pager pages by their title argument and visible views
 * by id across the main window, and they pop started intents from the shadow activity, so each
 * intent is read only once. The reset before each test keeps the database, click timer and shared
 * flags from leaking between tests.
 */
package com.pelvitec.cadtools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.common.theone.base.TheoneSettings
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.database.FileDatabase
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.adapter.LocalImportAdapter
import com.pelvitec.cadtools.ui.drawing.DrawingFragment
import com.pelvitec.cadtools.ui.drawing.DrawingPagerFragment
import com.pelvitec.cadtools.ui.main.MainActivity
import com.pelvitec.cadtools.ui.mine.VipActivity
import com.yttxsoft.cadviewer.DwgViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DrawingFilesTest {
    /**
     * Getters rather than fields, so the dao is fetched again after resetStatics has dropped the
     * database singleton.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = FileDatabase.getInstance(app).fileDao
    @get:Rule val tmp = TemporaryFolder()
    private val dir get() = tmp.root
    private val cad = "file_cad_type"

    @Before
    fun reset() {
        // Clears the database singleton and click timer, and sets the two flags the external-file
        // tests check back to known values.
        AppFlow.resetStatics()
        MainActivity.isOpen = true
        CadApp.tripartiteFilePath = ""
    }

    /**
     * The time must be a single digit, 1 to 9, because it is pasted into the day and into the
     * numeric string; a larger time order is also a later date, so the newest-first checks can
     * rely on it.
     */
    private fun row(name: String, time: Int, type: String = cad, exists: Boolean = true): FileBean {
        val f = File(dir, name)
        if (exists) f.writeText("drawing $name")
        // The id is the MD5 of the file path, so two rows for one path share an id; the row is
        // inserted before it is returned.
        return FileBean(FileUtils.stringToMD5(f.path), name, f.path, "0.0", "2024-01-0$time 10:00:00", type, "170000000000$time")
            .also { dao.insertFile(it) }
    }

    private fun drawingTab(): MainActivity {
        val main = AppFlow.next(AppFlow.launch().get(), MainActivity::class.java).get()
        main.binding.tvDrawing.performClick()
        AppFlow.idle()
        return main
    }

    /**
     * single throws unless there is exactly one drawing fragment and exactly one pager page whose
     * "str" argument equals the title.
     */
    private fun page(main: MainActivity, title: String = "全部") = main.supportFragmentManager.fragments
        .filterIsInstance<DrawingFragment>().single().childFragmentManager.fragments
        .filterIsInstance<DrawingPagerFragment>().single { it.arguments?.getString("str") == title }

    private fun names(main: MainActivity, title: String = "全部") =
        (page(main, title).binding.rvDrawing.adapter as LocalImportAdapter).data.map { it.fileName }

    private fun item(main: MainActivity, pos: Int = 0) =
        page(main).binding.rvDrawing.findViewHolderForAdapterPosition(pos)!!.itemView

    /**
     * Depth-first walk that skips hidden subtrees; matches come out in tree order, parent before
     * children.
     */
    private fun shown(root: View, id: Int): List<View> =
        if (!root.isShown) emptyList()
        else listOfNotNull(root.takeIf { it.id == id }) +
            ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), id) } } ?: emptyList())

    private fun tap(main: MainActivity, id: Int) {
        // last() picks the match latest in tree order, so a view added later, such as a popup's
        // button, wins over an earlier one with the same id.
        shown(main.window.decorView, id).last().performClick()
        AppFlow.idle()
    }

    /**
     * Opens the more menu of the row at pos, then taps the chosen action in it.
     */
    private fun more(main: MainActivity, action: Int, pos: Int = 0) {
        item(main, pos).findViewById<View>(R.id.rv_item_more).performClick()
        AppFlow.idle()
        tap(main, action)
    }

    private fun viewer(main: MainActivity): Intent {
        // nextStartedActivity removes the intent it returns, so each call reads the next start and
        // a second call on the same start fails.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(DwgViewerActivity::class.java.name, next.component?.className)
        return next
    }

    private fun iconColor(row: View): Int {
        val iv = row.findViewById<ImageView>(R.id.rv_item_iv)
        // The icon loads asynchronously, so this polls up to 100 times, sleeping 20 ms and idling
        // 50 ms each round, until a drawable is set.
        repeat(100) { if (iv.drawable == null) { Thread.sleep(20); AppFlow.idle(50) } }
        val b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // Draws the icon into an 8x8 bitmap and samples the centre pixel, which is enough to tell
        // the per-type colours apart.
        iv.drawable.apply { setBounds(0, 0, 8, 8) }.draw(Canvas(b))
        return b.getPixel(4, 4)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun drawingTabListsEachTypeNewestFirstAndReloadsOnRefresh() {
        val main = drawingTab()
        val empty = ArrayList<View>()
        // Before any rows exist, the picture page shows the no_data text exactly once.
        page(main, "图片").binding.rvDrawing.findViewsWithText(empty, main.getString(R.string.no_data), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, empty.size)
        // Times 1, 3 and 2 give the order b.dxf, p.svg, a.dwg on the combined page, while CAD and
        // picture pages filter by type.
        row("a.dwg", 1); row("p.svg", 2, "file_picture_type"); row("b.dxf", 3)
        // Posting on this bus key makes the pages reload from the table without being rebuilt.
        LiveEventBus.get<String>("refreshData").post("refreshData")
        AppFlow.idle()
        assertEquals(listOf("b.dxf", "p.svg", "a.dwg"), names(main))
        assertEquals(listOf("b.dxf", "a.dwg"), names(main, "CAD"))
        assertEquals(listOf("p.svg"), names(main, "图片"))
        val texts = ArrayList<View>()
        item(main).findViewsWithText(texts, "2024-01-03 10:00:00", View.FIND_VIEWS_WITH_TEXT)
        item(main).findViewsWithText(texts, "b.dxf", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(2, texts.size)
        // Row 0 is b.dxf, a CAD row, and row 1 is p.svg, a picture, so the two expected colours
        // check the icon chosen for each type.
        assertEquals(0xFF2F7BFF.toInt(), iconColor(item(main)))
        assertEquals(0xFF27B36A.toInt(), iconColor(item(main, 1)))
    }

    @Test
    fun tapOpensViewerWithoutDuplicateRowAndMissingFileToasts() {
        // plan has the later time, so it is row 0 and the missing file is row 1.
        row("gone.dwg", 1, exists = false); val plan = row("plan.dwg", 2)
        val main = drawingTab()
        item(main, 0).performClick()
        AppFlow.idle()
        val open = viewer(main)
        assertEquals(plan.filePath, open.getStringExtra(DwgViewerActivity.EXTRA_PATH))
        // A plain tap opens the viewer with the marker extra false, while the edit action sets it
        // true.
        assertFalse(open.getBooleanExtra(DwgViewerActivity.EXTRA_MARKER, true))
        // Opening must not insert a second row for the same file, and it uses one free view.
        assertEquals(2, dao.findAllFile().size)
        assertEquals(1, SpUtils.getInt("free_check", 0))
        item(main, 1).performClick()
        AppFlow.idle()
        // A missing file gives a toast and starts nothing.
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun duplicateCheckMatchesSameIdOrSameNameAndTypeAndInsertKeepsTheStoredRow() {
        val a = row("a.dwg", 1)
        // A match on id alone or on name plus type counts as a duplicate; the same name under
        // another type does not.
        assertEquals(1, dao.checkDuplicates(a.fileId, "other.dwg", cad).size)
        assertEquals(1, dao.checkDuplicates("other-id", "a.dwg", cad).size)
        assertEquals(0, dao.checkDuplicates("other-id", "a.dwg", "file_picture_type").size)
        // Inserting a row with an id already stored keeps the stored row, so the name stays a.dwg.
        dao.insertFile(a.copy(fileName = "other.dwg"))
        assertEquals(listOf(a), dao.findAllFile())
    }

    @Test
    fun moreOffersViewAndEditForCadOnlyEditsAndShares() {
        row("p.svg", 1, "file_picture_type"); row("plan.dwg", 2)
        val main = drawingTab()
        more(main, R.id.tv_edit)
        assertTrue(viewer(main).getBooleanExtra(DwgViewerActivity.EXTRA_MARKER, false))
        item(main, 1).findViewById<View>(R.id.rv_item_more).performClick()
        AppFlow.idle()
        // For a picture row the menu shows neither edit nor view.
        assertTrue(shown(main.window.decorView, R.id.tv_edit).isEmpty() && shown(main.window.decorView, R.id.tv_look).isEmpty())
        tap(main, R.id.tv_share)
        // The started intent carries the send intent in EXTRA_INTENT, as Intent.createChooser
        // builds it.
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.pelvitec.cadtools.fileprovider", "${uri.scheme}://${uri.authority}")
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content URI returns the text that row() wrote, proving the URI
        // resolves to the real file.
        assertEquals("drawing p.svg", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }

    @Test
    fun renameRefusesEmptyAndSpecialNamesThenRenamesFileAndRow() {
        val plan = row("plan.dwg", 1)
        val main = drawingTab()
        more(main, R.id.tv_rename)
        val input = shown(main.window.decorView, R.id.etNewName).last() as EditText
        // The same dialog stays open after each refusal, so one input field is reused for all
        // three tries; only the last name is accepted.
        for ((name, toast) in listOf("" to "请输入新名称", "a/b" to "名称不能含有特殊字符", "新图" to "重命名成功")) {
            input.setText(name)
            tap(main, R.id.tv_confirm)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // The new name keeps the original extension, and both the file on disk and the row's path
        // follow the rename.
        val renamed = File(dir, "新图.dwg")
        assertTrue(renamed.exists() && !File(plan.filePath!!).exists())
        assertEquals(listOf(renamed.path), dao.findAllFile().map { it.filePath })
        assertEquals(listOf("新图.dwg"), names(main))
    }

    @Test
    fun deleteAfterConfirmRemovesFileAndRow() {
        val plan = row("plan.dwg", 1)
        val main = drawingTab()
        more(main, R.id.tv_delete)
        tap(main, R.id.tv_confirm)
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertFalse(File(plan.filePath!!).exists())
        // After confirming, both the table and the list are empty.
        assertTrue(dao.findAllFile().isEmpty() && names(main).isEmpty())
    }

    @Test
    fun thirdOpenShowsLimitDialogWhoseConfirmOpensVip() {
        row("plan.dwg", 1)
        val main = drawingTab()
        // The first two opens each start the viewer and count one free view.
        repeat(2) {
            item(main).performClick()
            AppFlow.idle()
            viewer(main)
        }
        item(main).performClick()
        AppFlow.idle()
        // The third open starts nothing and leaves the count at 2; a dialog offers the upgrade
        // instead.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(2, SpUtils.getInt("free_check", 0))
        tap(main, R.id.tv_sure)
        val vip = shadowOf(main).nextStartedActivity
        assertEquals(VipActivity::class.java.name, vip.component?.className)
        // The upgrade screen is told it was opened because of the view limit.
        assertEquals("times", vip.getStringExtra("from"))
        // Settings that can no longer be read keep the limit in force.
        System.setProperty("theone.settings", File(dir, "missing.json").path)
        // Pointing the settings at a missing file makes load() return false; the finally block
        // clears the property and loads again so later tests get the normal settings.
        try {
            assertFalse(TheoneSettings.load())
            item(main).performClick()
            AppFlow.idle()
            assertNull(shadowOf(main).nextStartedActivity)
            assertEquals(2, SpUtils.getInt("free_check", 0))
        } finally {
            System.clearProperty("theone.settings")
            TheoneSettings.load()
        }
    }

    @Test
    fun dwgViewedFromOtherAppIsRecordedAndOpenedOnMain() {
        // Presetting the flag skips the privacy dialog, so the launch goes straight to main.
        SpUtils.putBoolean("hidePrivateDialog", true)
        val file = File(dir, "other.dwg").apply { writeText("dwg") }
        val splash = AppFlow.launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
        val main = AppFlow.next(splash.get(), MainActivity::class.java).get()
        // Opening a file from another app records a row, uses a free view and clears
        // tripartiteFilePath once main has handled it.
        assertEquals(file.path, viewer(main).getStringExtra(DwgViewerActivity.EXTRA_PATH))
        assertEquals(listOf(file.path), dao.findAllFile().map { it.filePath })
        assertEquals(1, SpUtils.getInt("free_check", 0))
        assertEquals("", CadApp.tripartiteFilePath)
    }

    @Test
    fun ownDataDirIgnoredOtherTypeRefusedContentUriCopiedToCache() {
        SpUtils.putBoolean("hidePrivateDialog", true)
        val own = File(app.filesDir, "own.dwg").apply { writeText("dwg") }
        AppFlow.launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(own)))
        // A file in the app's own files dir is ignored with no toast; showedToast looks at every
        // toast so far, so this check must come before the refused txt launch.
        assertTrue(!ShadowToast.showedToast("不支持该文件") && MainActivity.isOpen)
        val txt = File(dir, "notes.txt").apply { writeText("txt") }
        AppFlow.launch(Intent(Intent.ACTION_VIEW, Uri.fromFile(txt)))
        assertTrue(ShadowToast.showedToast("不支持该文件") && MainActivity.isOpen)
        val uri = Uri.parse("content://com.other.app/shared/b.dxf")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream("dxf".toByteArray()))
        // A content URI sent with ACTION_SEND is copied into cacheDir under the URI's last path
        // segment, and its path is kept in tripartiteFilePath.
        AppFlow.launch(Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, uri))
        val copy = File(app.cacheDir, "b.dxf")
        assertEquals(copy.path, CadApp.tripartiteFilePath)
        assertEquals("dxf", copy.readText())
        assertFalse(MainActivity.isOpen)
    }
}
