/*
 * Covers the app's launch path from SplashActivity: the privacy consent dialog, SDK start-up, the
 * A/B price, the splash ad, the guide pages, the ad shown on return from background and the other
 * ad slots. Settings come from TheoneSettings, loaded from the file named by the theone.settings
 * property or from its default when the property is cleared. Tests edit its ad_configs and
 * ab_tests sections in memory before launching. Reloading before and after each test discards
 * those edits. GatherAdService.takeRequests is also called in reset, so each test's assertions see
 * only the ad requests made during that test.
 */
package com.pelvitec.cadtools

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Rect
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.theone.base.TheoneSettings
import com.gatherad.sdk.GatherAdSDK
import com.gatherad.sdk.GatherAdService
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.adapter.GuideBannerAdapter
import com.pelvitec.cadtools.ui.guide.GuidePageActivity
import com.pelvitec.cadtools.ui.guide.GuidePayActivity
import com.pelvitec.cadtools.ui.localImport.LocalImportActivity
import com.pelvitec.cadtools.ui.main.MainActivity
import com.pelvitec.cadtools.ui.splash.SplashActivity
import com.pelvitec.cadtools.ui.web.WebViewActivity
import com.theone.analytics.TheoneclickAgent
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The request expected from the launch splash slot when open_screen_ad is on.
     */
    private val splashAd = "splash d051e16807a9a281"

    @Before
    fun reset() {
        // Runs the same restore as @After, so edits left by an earlier test cannot leak in.
        restore()
        GatherAdService.takeRequests()
        // Set to -1 so the price test sees only what its own launch writes.
        CadApp.AB_TEST_PRICE = -1
        AppFlow.resetStatics()
    }

    @After
    fun restore() {
        System.clearProperty("theone.settings")
        TheoneSettings.load()
    }

    /**
     * Edits the in-memory ad_configs entry; it only takes effect on the next launch.
     */
    private fun switch(key: String, on: Boolean, type: Int = 0) {
        TheoneSettings.section("ad_configs").getJSONObject(key).put("display", on).put("type", type)
    }

    /** A launch after the consent was given once. */
    private fun relaunch(): ActivityController<SplashActivity> {
        // Marks consent as already given, so the splash skips the privacy dialog.
        SpUtils.putBoolean("hidePrivateDialog", true)
        return Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().also { AppFlow.idle() }
    }

    private fun started(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun privacyDialogLinksBothNamesAndIgnoresBack() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppFlow.idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Back must not dismiss the consent dialog.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Each policy name appears twice in the text, and every occurrence has its own link.
        assertEquals(listOf("《隐私政策》", "《用户协议》", "《隐私政策》", "《用户协议》"),
            spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Four distinct start offsets prove four separate spans, not one span reported repeatedly.
        assertEquals(4, spans.map { text.getSpanStart(it) }.toSet().size)
        // Clicks each span in order and collects the activity that click started.
        val opened = spans.map { it.onClick(content); shadowOf(splash).nextStartedActivity }
        assertTrue(opened.all { it.component?.className == WebViewActivity::class.java.name })
        val privacy = "https://static.example/cadtools/privacy_policy.html"
        val terms = "https://static.example/cadtools/user_agreement.html"
        assertEquals(listOf(privacy, terms, privacy, terms), opened.map { it.getStringExtra("url") })
        // Opening the links gives no consent, so the flag stays false.
        assertFalse(SpUtils.getBoolean("hidePrivateDialog", false))
    }

    @Test
    fun laterLaunchSkipsDialogAndStartsSdks() {
        // Counts taken first, so events and dialogs from earlier tests in this JVM are ignored.
        val events = TheoneclickAgent.getEvents().size
        val shown = ShadowDialog.getShownDialogs().size
        val splash = relaunch().get()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertSame(app, GatherAdSDK.getApplication())
        AppFlow.next(splash, MainActivity::class.java)
        // drop(events) checks only the events logged since this test began.
        assertTrue("page:MainActivity" in TheoneclickAgent.getEvents().drop(events))
    }

    @Test
    fun initFailureKeepsSplashAndToasts() {
        // Points the settings at a path that does not exist, so the load fails. The splash then
        // toasts, stays open, starts nothing and does not hand the app to the ad SDK.
        System.setProperty("theone.settings", "/nonexistent/theone.json")
        TheoneSettings.load()
        val splash = relaunch().get()
        assertEquals("请检查网络～", ShadowToast.getTextOfLatestToast())
        assertFalse(splash.isFinishing)
        assertNull(started(splash))
        assertNotSame(app, GatherAdSDK.getApplication())
    }

    @Test
    fun priceTakesAbValueWhenOnElseConfigType() {
        TheoneSettings.section("ab_tests").getJSONObject("cad1_price_ab_test").put("value", 3)
        // With the entry switched on, the price is the A/B value 3. Switched off, it is 1, the
        // value of the entry's type.
        switch("cad1_price_ab_test", true, type = 1)
        relaunch()
        assertEquals(3, CadApp.AB_TEST_PRICE)
        switch("cad1_price_ab_test", false, type = 1)
        relaunch()
        assertEquals(1, CadApp.AB_TEST_PRICE)
    }

    @Test
    fun splashAdAskedOnlyWhenOnAndEitherWayGoesToMain() {
        for (on in listOf(true, false)) {
            switch("open_screen_ad", on)
            val splash = relaunch().get()
            // The splash ad is requested only when switched on, but either way the splash finishes
            // and opens MainActivity.
            assertEquals(if (on) listOf(splashAd) else emptyList<String>(), GatherAdService.takeRequests())
            assertTrue(splash.isFinishing)
            assertEquals(MainActivity::class.java.name, started(splash))
        }
    }

    @Test
    fun guideOpensOnFirstLaunchOnlyThenMain() {
        switch("guide_page_show_switch", true)
        // A plain launch with no consent flag set; the guide opens only on this first launch, and
        // the relaunch below goes to MainActivity.
        val first = AppFlow.launch().get()
        assertTrue(first.isFinishing)
        assertEquals(GuidePageActivity::class.java.name, started(first))
        val second = relaunch().get()
        assertTrue(second.isFinishing)
        assertEquals(MainActivity::class.java.name, started(second))
    }

    @Test
    fun guidePagesStepThroughToPayScreen() {
        switch("guide_page_show_switch", true)
        val guide = AppFlow.next(AppFlow.launch().get(), GuidePageActivity::class.java).get()
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child; the
        // holders are looked up there.
        val pager = guide.binding.guideBanner.viewPager2
        val titles = listOf(R.string.quickly_open_drawings, R.string.multiple_tools, R.string.drawing_annotations)
        val texts = listOf(guide.getString(R.string.quickly_open_drawings_content), "图层切换、显示模式切换\n布局切换、长度/面积测量",
            guide.getString(R.string.drawing_annotations_content))
        val images = listOf(R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3)
        for (page in 0..2) {
            assertEquals(page, pager.currentItem)
            val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page) as GuideBannerAdapter.BannerViewHolder
            assertEquals(guide.getString(titles[page]), holder.tvTitle.text)
            assertEquals(texts[page], holder.tvSubtitle.text)
            assertEquals(images[page], shadowOf(holder.imageBanner.drawable).createdFromResId)
            // Each skip advances one page. On the last page it finishes the guide and opens
            // GuidePayActivity with guide=true, showing the price 128.
            holder.btnSkip.performClick()
            AppFlow.idle()
        }
        assertTrue(guide.isFinishing)
        val pay = AppFlow.next(guide, GuidePayActivity::class.java).get()
        assertTrue(pay.intent.getBooleanExtra("guide", false))
        assertEquals("128", pay.binding.tvVipSelectPrice.text.toString())
    }

    @Test
    fun returnFromBackgroundShowsSplashAdThenUncoversScreen() {
        val splash = relaunch()
        val main = AppFlow.next(splash.get(), MainActivity::class.java)
        splash.pause().stop().destroy()
        // Drains the requests from the first launch, so only the return-from-background request
        // remains.
        GatherAdService.takeRequests()
        // Stopping and restarting MainActivity mimics leaving the app and coming back. This opens
        // SplashActivity with a different splash slot, which finishes without starting anything
        // and so uncovers MainActivity.
        main.pause().stop()
        main.start()
        val back = AppFlow.next(main.get(), SplashActivity::class.java).get()
        assertEquals(listOf("splash ff11de5ffc294d09"), GatherAdService.takeRequests())
        assertTrue(back.isFinishing)
        assertNull(started(back))
    }

    @Test
    fun adSlotsAskedOnlyWhenSwitchedOnAndNoFillKeepsScreens() {
        // Both switched off, so MainActivity's only request is its banner.
        switch("open_screen_ad", false)
        switch("home_insert_screen_ad", false)
        val main = AppFlow.next(relaunch().get(), MainActivity::class.java).get()
        assertEquals(listOf("banner YOUR_BANNER_AD_ID"), GatherAdService.takeRequests())
        // Switching to the drawing tab requests an interstitial. The set comparison allows the
        // duplicates noted below.
        main.binding.tvDrawing.performClick()
        AppFlow.idle()
        assertEquals(1, main.binding.mainViewPager.currentItem)
        // Drawing tabs of earlier tests' screens in this JVM may answer the same event too.
        assertEquals(setOf("interstitial YOUR_INTERSTITIAL_AD_ID"), GatherAdService.takeRequests().toSet())
        main.binding.tvHome.performClick()
        AppFlow.idle()
        // Grants storage access and the all-files app-op, so 快速预览 goes straight to
        // LocalImportActivity and that screen's interstitial can be checked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        tap(main.window.decorView, "快速预览")
        val local = AppFlow.next(main, LocalImportActivity::class.java).get()
        assertEquals(listOf("interstitial YOUR_AD_PLACEMENT_ID"), GatherAdService.takeRequests())
        // A slot with no ad fill must not close either screen.
        assertFalse(local.isFinishing || main.isFinishing)
    }

    private fun tap(root: View, text: String) {
        // Climbs from the matched text to the first clickable ancestor, unlike HomeImportTest's
        // helper, which looks for click listeners.
        generateSequence(find(root, text)!!) { it.parent as? View }.first { it.isClickable }.performClick()
        AppFlow.idle()
    }

    /**
     * Depth-first, returning the first match and skipping whole subtrees that are hidden or off
     * screen.
     */
    private fun find(v: View, text: String): View? = when {
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
