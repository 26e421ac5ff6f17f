/*
 * Robolectric tests for the account and membership screens: sign-in, the mine tab, the VIP and
 * guide pay pages, settings, account cancel, the web page and the about page. Each test starts
 * from statics reset by AppFlow and an AB price of 0. It drives screens by clicks and by tapping
 * shown text, then checks toasts, started intents and bound views. Sign-in always goes through the
 * real LoginActivity with one fixed number. Tests that swap the Payment singleton get the original
 * back after each test, so a stub never reaches the next one.
 */
package com.pelvitec.cadtools

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.common.theone.utils.ConfigUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.global_tools.UserInfoHelper
import com.pelvitec.cadtools.ui.guide.GuidePayActivity
import com.pelvitec.cadtools.ui.main.MainActivity
import com.pelvitec.cadtools.ui.mine.*
import com.pelvitec.cadtools.ui.web.WebViewActivity
import com.theone.pay.Payment
import com.theone.pay.listeners.PayCallback
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Read when the test instance is built, before any test swaps the singleton, so restore can
     * put this one back.
     */
    private val unpaid = Payment.getInstance()
    /**
     * A getter, so each read returns the latest toast at that moment rather than a value fixed
     * earlier.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Before
    fun reset() {
        AppFlow.resetStatics()
        // Tests run with the value 0 unless they set their own, as the guide page test sets 1.
        CadApp.AB_TEST_PRICE = 0
    }

    @After
    fun restore() = setPayment(unpaid)

    @Test
    fun mineTabHeaderSignedOutAndInAndItsEntries() {
        // launch runs the splash flow and accepts the privacy dialog. next then builds the
        // MainActivity the splash started, and fails if anything else was started.
        val main = AppFlow.next(AppFlow.launch().get(), MainActivity::class.java)
        val m = main.get()
        m.binding.tvMine.performClick()
        // Lets the tab switch finish on the main looper before single() expects exactly one
        // MineFragment.
        AppFlow.idle()
        val mine = m.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding
        assertEquals("立即登录", mine.tvUserTitle1.text)
        assertEquals(View.GONE, mine.tvUserTitle2.visibility)
        assertEquals("1.0.0", mine.tvCurrentVersion.text)
        tap(mine.root, "在线客服")
        assertEquals("在线客服不可用", toast)
        // Each entry must start the named activity. nextStartedActivity removes the intent it
        // returns, so each pass of the loop sees only its own start.
        for ((text, type) in listOf("意见反馈" to FeedBackActivity::class.java, "设置" to SettingActivity::class.java,
                "开通VIP会员，尊享全部功能" to VipActivity::class.java)) {
            tap(mine.root, text)
            assertEquals(type.name, shadowOf(m).nextStartedActivity.component!!.className)
        }
        tap(mine.root, "立即登录")
        signIn(AppFlow.next(m, LoginActivity::class.java).get())
        // Pause and resume stand in for coming back from sign-in. After that the header shows
        // 13812345678 masked as 138****5678.
        main.pause().resume()
        AppFlow.idle()
        assertEquals("138****5678", mine.tvUserTitle1.text)
        assertEquals(m.getString(R.string.vip_tip), mine.tvUserTitle2.text)
        assertEquals(View.VISIBLE, mine.tvUserTitle2.visibility)
        tap(mine.root, "138****5678")
        // Tapping the header while signed in is expected to start nothing.
        assertNull(shadowOf(m).nextStartedActivity)
    }

    @Test
    fun signInRefusesEmptyAndMalformedNumbersThenReturnsOk() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Pairs of typed text and the expected refusal toast: empty, ten digits, and eleven digits
        // that do not start with 1.
        for ((typed, refusal) in listOf("" to "请输入手机号", "1381234567" to "手机号格式不正确", "23812345678" to "手机号格式不正确")) {
            signIn(login, typed)
            assertEquals(refusal, toast)
            // After each refusal the screen must stay open with no user stored.
            assertFalse(login.isFinishing || UserInfoHelper.isLogin())
        }
        signIn(login)
        assertTrue(login.isFinishing && UserInfoHelper.isLogin())
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // Also checks for the log line written under this tag when the login token is updated.
        assertTrue(ShadowLog.getLogsForTag("TokenMaskManager").any { it.msg == "Update LoginToken success when update mask!" })
    }

    @Test
    fun vipPageSelectsGoodsTogglesMethodAndPaysAfterSignIn() {
        val vip = Robolectric.buildActivity(VipActivity::class.java, Intent().putExtra("from", "mine")).setup().get()
        AppFlow.idle()
        val b = vip.binding
        // Three goods, the first preselected at 98. Clicking the second row switches the price to
        // 68 and changes the type text.
        assertEquals(3, b.rvVipPriceList.adapter!!.itemCount)
        assertEquals("98", b.tvVipSelectPrice.text)
        b.rvVipPriceList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("68", b.tvVipSelectPrice.text)
        assertEquals("/年度会员", b.tvVipSelectType.text)
        b.cbVipZfb.performClick()
        // checked compares each end drawable with the check icon, so only the second payment
        // method may show as chosen.
        assertEquals(listOf(false, true), listOf(b.cbVipWx, b.cbVipZfb).map { checked(it) })
        b.ivVipPayBtn.performClick()
        // Paying while signed out starts sign-in for a result. The test builds that screen from
        // the same intent and passes its result back itself.
        val request = shadowOf(vip).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        signIn(login)
        AppFlow.idle()
        // The returned RESULT_OK leads on to payment, which the default Payment fails with a
        // toast. The header already shows the masked number.
        shadowOf(vip).receiveResult(request.intent, shadowOf(login).resultCode, null)
        assertEquals("支付失败", toast)
        assertEquals("138****5678", b.tvUserTitle1.text)
    }

    @Test
    fun failedPayShowsRetainDialogOnceAndGiveUpAlternatesWithReturnDialog() {
        // Signing in before the page opens makes the pay button go straight to Payment.
        signIn()
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        vip.binding.ivVipPayBtn.performClick()
        assertEquals("支付失败", toast)
        AppFlow.idle()
        // The first failure shows a dialog whose money view reads 68. Buying from it fails again,
        // and the dialog has no give-up choice.
        assertEquals("68", vip.window.decorView.findViewById<TextView>(R.id.tv_money).text)
        tap(vip, "立即购买")
        assertEquals("支付失败", toast)
        assertNull(find(vip.window.decorView, "残忍放弃"))
        vip.binding.ivVipPayBtn.performClick()
        AppFlow.idle()
        // A further failure from the page shows no give-up dialog either, until the preference
        // below is set.
        assertNull(find(vip.window.decorView, "残忍放弃"))
        // With this preference set, the next failure shows the give-up choice. Giving up and then
        // continuing closes that dialog, and the buy choice then starts MainActivity.
        SpUtils.putBoolean("retain", true)
        vip.binding.ivVipPayBtn.performClick()
        AppFlow.idle()
        tap(vip, "残忍放弃")
        tap(vip, "继续购买")
        assertNull(find(vip.window.decorView, "继续购买"))
        tap(vip, "立即购买")
        assertEquals(MainActivity::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)
    }

    @Test
    fun paidAnswerMakesMemberAndPermanentMemberIsToldNoNeedToBuy() {
        signIn()
        // Expiry dates come from the current year so they stay in the future: year + 14 before
        // paying, year + 15 after.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val prefs = CadApp.instance.getSharedPreferences("easy_login", 0)
        // commit writes the value at once, before the page reads it on create.
        prefs.edit().putString("member_expire_day.138****5678", "${year + 14}-06-01").commit()
        val paid = mutableListOf<String?>()
        // The stub records each goods id and reports success at once. The final assert shows only
        // the second row's goods id was paid, and the click made as a permanent member never
        // reached it.
        setPayment(object : Payment() {
            override fun payWx(a: Activity?, appId: String?, goodsId: String?, extra: String?, cb: PayCallback) {
                paid += goodsId
                prefs.edit().putString("member_expire_day.138****5678", "${year + 15}-06-01").commit()
                cb.onSuccess("paid")
            }
        })
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        AppFlow.idle()
        assertEquals("会员有效期：${year + 14}-06-01", vip.binding.tvUserTitle2.text)
        vip.binding.rvVipPriceList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppFlow.idle()
        vip.binding.ivVipPayBtn.performClick()
        assertEquals("支付成功", toast)
        // After the stub moved the date to year + 15, the page is expected to show permanent
        // membership.
        assertEquals("会员有效期：永久会员", vip.binding.tvUserTitle2.text)
        AppFlow.idle()
        vip.binding.ivVipPayBtn.performClick()
        assertEquals("您已经是永久会员，无需购买", toast)
        assertEquals(listOf("106402"), paid)
    }

    @Test
    fun guidePayPageShowsGoodsAndBannersAndLeavesForMain() {
        // With price variant 1 the guide page shows 128.
        CadApp.AB_TEST_PRICE = 1
        signIn()
        for (action in listOf("close", "pay")) {
            val guide = Robolectric.buildActivity(GuidePayActivity::class.java).create().start().resume().get()
            AppFlow.idle()
            assertEquals("128", guide.binding.tvVipSelectPrice.text)
            assertEquals(listOf(4, 3), listOf(guide.binding.userbanner.realCount, guide.binding.basebanner.realCount))
            if (action == "pay") tap(guide, "立即开通")
            else ArrayList<View>().also { guide.window.decorView.findViewsWithText(it, "关闭", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single().performClick()
            if (action == "pay") assertEquals("支付失败", toast)
            // Closing and paying both start MainActivity and finish the guide page.
            assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
            assertTrue(guide.isFinishing)
        }
    }

    @Test
    fun settingsOpenPagesAndSignedInLogoutSignsOutAndCloses() {
        var s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.GONE, s.binding.loginOut.visibility)
        for ((entry, title, url) in listOf(Triple(s.binding.privacyPolicy, R.string.user_terms_private, ConfigUtils.getPrivateUrl()),
                Triple(s.binding.userAgreement, R.string.user_terms_agreement, ConfigUtils.getAgreementUrl()))) {
            entry.performClick()
            val web = shadowOf(s).nextStartedActivity
            // Each legal entry opens WebViewActivity with the title string resource and the URL
            // from ConfigUtils.
            assertEquals(listOf(WebViewActivity::class.java.name, s.getString(title), url),
                listOf(web.component!!.className, web.getStringExtra("title"), web.getStringExtra("url")))
            AppFlow.idle()
        }
        s.binding.privacyCenter.performClick()
        // The privacy centre entry opens a dialog, not a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        signIn()
        // A fresh settings page is built after sign-in, because the first one was created while
        // signed out.
        s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        AppFlow.idle()
        assertEquals(View.VISIBLE, s.binding.loginOut.visibility)
        s.binding.cancelAccount.performClick()
        assertEquals(CancelAccountActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        AppFlow.idle()
        s.binding.loginOut.performClick()
        AppFlow.idle()
        // Confirms the log-out dialog. Settings then toasts, signs the user out and finishes.
        s.window.decorView.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("退出成功", toast)
        assertTrue(s.isFinishing && !UserInfoHelper.isLogin())
        assertEquals(View.GONE, s.binding.groupLogin.visibility)
    }

    @Test
    fun cancelAccountAsksThenRemovesUserAndCloses() {
        signIn()
        val c = Robolectric.buildActivity(CancelAccountActivity::class.java).setup().get()
        // The same text is tapped twice. After the first tap the page stays open; only the second
        // removes the user and finishes.
        tap(c, "确认注销")
        assertFalse(c.isFinishing)
        tap(c, "确认注销")
        assertTrue(c.isFinishing && !UserInfoHelper.isLogin())
        assertEquals("退出成功", toast)
    }

    @Test
    fun webPageShowsTitleLoadsUrlCallsReadyAndBackClosesAndDestroysIt() {
        val url = "http://127.0.0.1/agreement.html"
        val c = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("url", url).putExtra("title", "用户协议")).setup()
        val w = c.get()
        assertEquals("用户协议", w.findViewById<TextView>(R.id.tvTitle).text)
        val view = w.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        with(view.settings) { assertTrue(javaScriptEnabled && domStorageEnabled && useWideViewPort); assertEquals(WebSettings.LOAD_NO_CACHE, cacheMode) }
        // Calling onPageFinished directly stands in for the page finishing its load. The client
        // then loads the ready script.
        shadowOf(view).webViewClient.onPageFinished(view, url)
        assertEquals("javascript:webViewReady()", shadowOf(view).lastLoadedUrl)
        w.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(w.isFinishing)
        // Destroying the activity must also destroy its WebView.
        c.pause().stop().destroy()
        assertTrue(shadowOf(view).wasDestroyCalled())
    }

    @Test
    fun settingsAboutUsShowsHeaderAndVersionAndBackCloses() {
        val s = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        s.findViewById<View>(R.id.aboutUs).performClick()
        // The about page is built from the intent that settings started.
        val a = AppFlow.next(s, AboutUsActivity::class.java).get()
        assertEquals("关于我们", a.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("1.0.0", a.binding.appVersion.text)
        a.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(a.isFinishing)
    }

    /**
     * The defaults build a new sign-in screen and a valid eleven-digit number. Callers pass a
     * screen built from a started intent to sign in on that one.
     */
    private fun signIn(login: Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get(), phone: String = "13812345678") {
        login.findViewById<EditText>(R.id.et_login_phone).setText(phone)
        login.findViewById<View>(R.id.btn_login).performClick()
    }

    /**
     * Writes p into Payment's static field named instance by reflection. restore writes back the
     * object read when the test was built.
     */
    private fun setPayment(p: Payment) = Payment::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, p)

    /**
     * Index 2 is the end drawable. Equal constant states mean it shows the check icon resource.
     */
    private fun checked(v: TextView) = v.compoundDrawables[2].constantState == v.resources.getDrawable(R.drawable.ic_vip_check).constantState

    private fun tap(a: Activity, text: String) = tap(a.window.decorView, text)

    private fun tap(root: View, text: String) {
        // Walks up from the found view, itself first, to the first clickable ancestor. The !!
        // fails the test when the text is not shown, and first() fails when nothing up the chain
        // is clickable.
        generateSequence(find(root, text)!!) { it.parent as? View }.first { it.isClickable }.performClick()
        // Idles the default 3000 ms so work posted by the click runs before the next check.
        AppFlow.idle()
    }

    private fun find(v: View, text: String): View? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        // Children are searched last first, so a view drawn on top wins. Only each view's own
        // visibility is checked on the way down.
        v is ViewGroup -> (v.childCount - 1 downTo 0).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
