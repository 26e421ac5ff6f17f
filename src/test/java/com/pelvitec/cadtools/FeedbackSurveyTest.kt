/*
 * Checks the feedback screen and the satisfaction survey through the real app: feedback() and
 * main() reach them by tapping through the main screen, and Robolectric shadows stand in for
 * permissions, app-ops, content providers and results from the picker. Feedback tests cover the
 * type grid, image picking with its three-image limit and the submit checks, whose output is read
 * back from the record file. Survey tests walk each question type, read the stored answers and
 * check the thanks dialog, with the thanks icon served by a local HTTP server. Clicks are spaced
 * by idling the looper between taps, and picker intents are popped from the shadow activity as
 * each test goes.
 */
package com.pelvitec.cadtools

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.QuestionResponseModel
import cn.solnevo.sdk.utils.ThanksIconManager
import cn.solnevo.sdk.view.PicQuestionView
import cn.solnevo.sdk.view.SolneVoNpsView
import cn.solnevo.stub.SurveyService
import com.common.theone.interfaces.common.factory.FeedbackFactory
import com.pelvitec.cadtools.global_tools.NpsUtils
import com.pelvitec.cadtools.ui.main.MainActivity
import com.pelvitec.cadtools.ui.mine.FeedBackActivity
import com.pelvitec.cadtools.ui.mine.FeedbackImageAdapter
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FeedbackSurveyTest {

    @Before
    fun reset() {
        AppFlow.resetStatics()
        // The survey test sets this property and does not clear it, so it is cleared here before
        // each test.
        System.clearProperty("survey.thanks_icon")
    }

    @Test
    fun typesShowInServerOrderWithoutUnknownOnesAndATapSelectsOne() {
        val a = feedback()
        val grid = a.binding.rvFeedbackTypes
        // Four columns, and the labels are expected in exactly this order.
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
        fun type(i: Int) = grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tv_feedback_type)
        assertEquals(listOf("操作改进", "功能缺陷", "界面美观", "增加功能", "其他"), (0 until grid.adapter!!.itemCount).map { type(it).text.toString() })
        // Maps grid position to icon number, e.g. position 0 uses ic_feedback_type_2 and position
        // 1 uses ic_feedback_type_1.
        val icons = listOf(2, 1, 3, 4, 5)
        for (pick in listOf(1, 3)) {
            grid.findViewHolderForAdapterPosition(pick)!!.itemView.performClick()
            AppFlow.idle(400)
            // selectType is the position plus one as a string, so picking position 1 gives "2" and
            // position 3 gives "4".
            assertEquals("${pick + 1}", a.selectType)
            for (i in 0..4) {
                val name = "ic_feedback_type_${icons[i]}" + if (i == pick) "_select" else ""
                val icon = AppCompatResources.getDrawable(a, a.resources.getIdentifier(name, "drawable", a.packageName))!!
                assertEquals(icon.constantState, type(i).compoundDrawables[1].constantState)
                // Only the picked item shows its _select icon and the selected text colour;
                // picking again deselects the earlier one.
                assertEquals(if (i == pick) 0xFF0078FF.toInt() else 0xFF656565.toInt(), type(i).currentTextColor)
            }
        }
    }

    @Test
    fun pickedImagesAreListedUpToThreeUnreadableOnesSkippedAndTheCloseMarkRemovesOne() {
        val a = feedback()
        shadowOf(a.application).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // With storage permissions granted but all-files access refused, the add button shows a
        // dialog that sends the user to the settings screen for that access.
        allFilesAccess(a, AppOpsManager.MODE_ERRORED)
        a.binding.tvImageAddBtn.performClick()
        AppFlow.idle(400)
        a.window.decorView.findViewById<View>(R.id.tv_tosetting).performClick()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(a).nextStartedActivityForResult.intent.action)
        allFilesAccess(a, AppOpsManager.MODE_ALLOWED)
        // A provider's empty answer, or one without the file path column, adds nothing.
        val uri = Uri.parse("content://com.other.gallery/images/7")
        // Two provider answers are tried: an empty result with the file path column, and a row
        // without that column; neither adds an image, and the cursor is closed either way.
        for ((columns, rows) in listOf(listOf(MediaStore.Images.Media.DATA) to arrayOf<Array<Any>>(), listOf("_id") to arrayOf(arrayOf<Any>(7)))) {
            val cursor = RoboCursor().apply { setColumnNames(columns); setResults(rows) }
            shadowOf(a.contentResolver).setCursor(uri, cursor)
            shadowOf(a).receiveResult(openPicker(a)!!, Activity.RESULT_OK, Intent().setData(uri))
            assertTrue(cursor.closeWasCalled)
        }
        val files = (0..3).map { image(a, "p$it.png") }
        pick(a, files[0])
        pick(a, files[1])
        // Both pickers are opened before any result arrives; once results come back, only the
        // first that fits under three is kept, so files[3] is dropped.
        val late = listOf(openPicker(a)!!, openPicker(a)!!)
        late.forEachIndexed { i, intent -> receive(a, intent, files[2 + i]) }
        val adapter = a.binding.rvFeedbackImages.adapter as FeedbackImageAdapter
        assertEquals(files.take(3), adapter.data)
        // With three images the add button no longer starts the picker.
        assertNull(openPicker(a))
        a.binding.rvFeedbackImages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_feedback_image_close).performClick()
        AppFlow.idle(400)
        // The close mark on position 1 removes p1, and the list redraws with two items.
        assertEquals(listOf(files[0], files[2]), adapter.data)
        assertEquals(2, a.binding.rvFeedbackImages.childCount)
    }

    @Test
    fun submitRefusesEmptyTextThenEmptyContactAndOtherwiseSendsAll() {
        val a = feedback()
        shadowOf(a.application).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        allFilesAccess(a, AppOpsManager.MODE_ALLOWED)
        val file = image(a, "shot.png")
        pick(a, file)
        // Selects position 1, which should be sent as type "2".
        a.binding.rvFeedbackTypes.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val record = File(a.filesDir, FeedbackFactory.RECORD_FILE)
        a.binding.btSubmit.performClick()
        assertEquals(a.getString(R.string.please_input_feedback), ShadowToast.getTextOfLatestToast())
        a.binding.etInput.setText("打开图纸后闪退")
        AppFlow.idle(400)
        a.binding.btSubmit.performClick()
        assertEquals("请留下您的联系方式", ShadowToast.getTextOfLatestToast())
        // Neither refused submit writes anything to the record file.
        assertFalse(record.exists())
        a.binding.etFeedbackContact.setText("13800000000")
        AppFlow.idle(400)
        a.binding.btSubmit.performClick()
        // Each submit is one JSON line, so exactly one line means only the full submit was sent.
        val sent = record.readLines().map { JSONObject(it) }
        assertEquals(1, sent.size)
        assertEquals(listOf("打开图纸后闪退", "2", "13800000000", file.absolutePath),
            with(sent[0]) { listOf(getString("content"), getString("type"), getString("contact"), getJSONArray("images").getString(0)) })
    }

    @Test
    fun npsEntryShowsWhileUnansweredAndItsCloseMarkHidesIt() {
        val main = main()
        val entry = main.findViewById<View>(R.id.layoutNps)
        assertEquals(View.VISIBLE, entry.visibility)
        main.findViewById<View>(R.id.ivNpsClose).performClick()
        // The close mark hides the entry directly, with no idling needed.
        assertEquals(View.GONE, entry.visibility)
    }

    @Test
    fun surveySendsEachQuestionTypesAnswerThenHidesTheEntryAndThanksWithTheServedIcon() {
        val png = png()
        // Port 0 lets the system pick a free port; the property makes the survey load its thanks
        // icon from this server.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/thanks.png") { ex -> ex.sendResponseHeaders(200, png.size.toLong()); ex.responseBody.use { it.write(png) } }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}/thanks.png"
        System.setProperty("survey.thanks_icon", url)
        try {
            val main = main()
            val entry = main.findViewById<View>(R.id.layoutNps)
            entry.performClick()
            AppFlow.idle(400)
            val survey = ShadowDialog.getLatestDialog()
            val root = survey.window!!.decorView
            tap(root, "9")
            tap(root, "4")
            tap(root, "微信")
            val button = find(root, "下一题")!!
            // The multiple-choice question keeps the next button disabled until options are
            // picked.
            assertFalse(button.isEnabled)
            tap(root, "测量")
            tap(root, "标注")
            assertTrue(button.isEnabled)
            tap(root, "下一题")
            assertFalse(button.isEnabled)
            val edit = edit(root)!!
            edit.setText("希望支持测量")
            assertTrue(button.isEnabled)
            tap(root, "下一题")
            val config = ConfigResponseModel.ConfigModel(is_show_thanks_icon = 1, thanks_icon = url)
            val until = System.currentTimeMillis() + 10000
            // Waits up to 10 seconds for the icon to be downloaded and cached, so the thanks
            // dialog can show it as soon as the last answer is given.
            while (ThanksIconManager.getImage(config) == null && System.currentTimeMillis() < until) Thread.sleep(50)
            tap(root, "很满意")
            val answers = JSONArray(SurveyService.getAnswers(main)).let { arr -> (0 until arr.length()).map { arr.getJSONObject(it) } }
            // Six answers with ids 1 to 6: two scores, one choice, a multiple choice stored as a
            // JSON array at index 3, free text, and "5" from the face answer.
            assertEquals((1..6).toList(), answers.map { it.getInt("question_id") })
            assertEquals(listOf("9", "4", "微信", "希望支持测量", "5"), answers.filterIndexed { i, _ -> i != 3 }.map { it.getString("answer") })
            assertEquals(setOf("测量", "标注"), JSONArray(answers[3].getString("answer")).let { a -> (0 until a.length()).map { a.getString(it) }.toSet() })
            assertEquals(View.GONE, entry.visibility)
            assertFalse(NpsUtils.isShowNpsBtn())
            assertFalse(survey.isShowing)
            val thanks = ShadowDialog.getLatestDialog().window!!.decorView
            assertEquals("感谢您的反馈，我们会继续努力！", thanks.findViewById<TextView>(R.id.text).text.toString())
            // assertSame checks that the dialog shows the very bitmap the manager cached, not a
            // copy decoded again.
            assertSame(ThanksIconManager.getImage(config), (thanks.findViewById<ImageView>(R.id.image).drawable as BitmapDrawable).bitmap)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun npsRowAndFacesShowOnlyTheLatestTap() {
        val ctx = RuntimeEnvironment.getApplication()
        val config = ConfigResponseModel.ConfigModel()
        val taps = ArrayList<Int>()
        val nps = SolneVoNpsView(QuestionResponseModel.QuestionModel(type = "nps"), ctx, config, false, 360) { taps += it }
        fun score(i: Int) = textViews(nps).single { it.text.toString() == "$i" }
        score(9).performClick()
        score(4).performClick()
        // After taps on 9 then 4, scores 0 to 4 are white and the rest use the config text colour
        // with its alpha byte ANDed with 0xBF, so an alpha of 0xFF becomes 0xBF.
        assertEquals((0..10).map { if (it <= 4) Color.WHITE else config.textColor() and 0xBFFFFFFF.toInt() }, (0..10).map { score(it).currentTextColor })
        val faces = PicQuestionView(QuestionResponseModel.QuestionModel(picRatingList = listOf(QuestionResponseModel.PicRating(4, "满意"))), ctx, config) { taps += it }
        faces.findViewById<ViewGroup>(R.id.button_line).getChildAt(0).performClick()
        assertEquals(ctx.getDrawable(R.mipmap.face4on)!!.constantState, faces.findViewById<ImageView>(R.id.pic_select_image).drawable.constantState)
        // Every tap reaches the callback: 9 and 4 from the score row, then the rating value 4 from
        // the face.
        assertEquals(listOf(9, 4, 4), taps)
    }

    private fun main(): MainActivity = AppFlow.next(AppFlow.launch().get(), MainActivity::class.java).get()

    private fun feedback(): FeedBackActivity {
        val main = main()
        main.binding.tvMine.performClick()
        AppFlow.idle()
        tap(main.window.decorView, "意见反馈")
        // Pops any for-result intents started while the screen opened, so later checks see only
        // intents started by their own clicks.
        return AppFlow.next(main, FeedBackActivity::class.java).get().also { while (shadowOf(it).nextStartedActivityForResult != null) continue }
    }

    private fun allFilesAccess(a: Activity, mode: Int) {
        // Registers an external storage dir and sets the all-files-access app-op for this app's
        // uid and package to the given mode.
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(a.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, a.applicationInfo.uid, a.packageName, mode)
    }

    private fun openPicker(a: FeedBackActivity): Intent? {
        // Idles first so the click falls outside the click guard of the previous one.
        AppFlow.idle(400)
        a.binding.tvImageAddBtn.performClick()
        // Returns null when the click starts nothing, e.g. once three images are listed.
        val intent = shadowOf(a).nextStartedActivityForResult?.intent ?: return null
        assertEquals(Intent.ACTION_PICK to "image/*", intent.action to intent.type)
        return intent
    }

    private fun receive(a: FeedBackActivity, request: Intent, file: File) {
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppFlow.idle(400)
    }

    private fun pick(a: FeedBackActivity, file: File) = receive(a, openPicker(a)!!, file)

    /**
     * Builds a 4x4 PNG with the JVM's ImageIO, used both as picked images and as the served icon.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    private fun image(a: Activity, name: String) = File(a.cacheDir, name).apply { writeBytes(png()) }

    private fun tap(root: View, text: String) {
        // Climbs from the matching text up through its parents to the first view with a click
        // listener, since the label itself is often not clickable.
        generateSequence(find(root, text)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        AppFlow.idle(400)
    }

    /**
     * Returns the first visible TextView whose text matches exactly, depth first; hidden subtrees
     * are skipped.
     */
    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Collects every TextView, hidden or not; an EditText counts, since it is a TextView.
     */
    private fun textViews(v: View): List<TextView> = (v as? TextView)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textViews(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Returns the first EditText found depth first, ignoring visibility.
     */
    private fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
}
