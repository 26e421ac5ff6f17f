/*
 * Runs the launch screen. On a cold start it asks for privacy consent once, initialises the SDKs,
 * resolves the price A/B value, optionally shows a splash ad and opens the guide or main screen.
 * With the isBackGround extra it shows only a splash ad, or the consent and SDK path when that ad
 * is off, and always finishes without opening a new screen. Control moves through callbacks:
 * showPrivate, initSdk, getAbTestPurchase, getAdConfig, showOpenScreenAd, jumpIndex, toMain. dxf
 * and dwg files from VIEW or SEND intents are stored in CadApp.tripartiteFilePath.
 */
package com.pelvitec.cadtools.ui.splash

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.common.theone.base.TheoneSDKApplication
import com.common.theone.utils.ConfigUtils
import com.gatherad.sdk.GatherAdSDK
import com.gatherad.sdk.GatherAdService
import com.gatherad.sdk.style.listeners.OnSplashAdEventListener
import com.gyf.immersionbar.ImmersionBar
import com.pelvitec.cadtools.CadApp
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivitySplashBinding
import com.pelvitec.cadtools.expand.configsType
import com.pelvitec.cadtools.expand.switch_
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.FileUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.global_tools.SwitchUtils
import com.pelvitec.cadtools.ui.guide.GuidePageActivity
import com.pelvitec.cadtools.ui.main.MainActivity
import com.theone.analytics.TheoneAB
import com.theone.analytics.TheoneclickAgent
import com.theone.libs.netlib.utils.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.File
import java.io.IOException
import kotlin.system.exitProcess

/**
 * 描述：闪屏页看
 */

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Read once from the launching intent and cached, so an intent delivered later through
     * onNewIntent does not change it; false when the extra is absent.
     */
    private val backgroundFlag by lazy {
        intent.getBooleanExtra("isBackGround",false)
    }
    /**
     * Set when the consent dialog is shown, so receiveActionSend, called right after showPrivate,
     * skips incoming files on that launch.
     */
    private var isFirst : Boolean = false
    private val TAG = "SplashActivityTAG"
    private val isBackground: Boolean
        get() {
            return backgroundFlag
        }
    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        setImmersion(true)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        Log.e("lode","initView1111: ${this.isBackground}")
        // Background starts made by startSplashActivity use their own ad placement id; if that ad
        // is switched off, they go through consent and SDK setup instead.
        if (this.isBackground) {
            Log.e("lode","initView: ${SwitchUtils.getAdConfigsDisplay("open_screen_ad")}")
            if (SwitchUtils.getAdConfigsDisplay("open_screen_ad")) {
                showOpenScreenAd("ff11de5ffc294d09")
            } else {
                showPrivate()
                receiveActionSend(intent)
            }
        } else {
            showPrivate()
            receiveActionSend(intent)
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        receiveActionSend(intent)
    }

    private fun showPrivate() {
        try {
            if (!SpUtils.getBoolean("hidePrivateDialog", false)) {
                isFirst = true
                val privateDialog = PrivateDialog.newInstance()
                privateDialog.setItemOnClickListener(object :
                    PrivateDialog.OnClickListener {
                    override fun onSubmit() {
                        SpUtils.putBoolean("hidePrivateDialog", true)
                        initSdk()
                    }

                    override fun onCancel() {
                        // Declining the terms ends the whole process, not just this screen.
                        exitProcess(0)
                    }
                })
                privateDialog.show(supportFragmentManager, "private")
            } else {
                //初始化sdk
                initSdk()
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun initSdk() {
        // Skips SDK setup when the activity is finishing or destroyed; in that case no navigation
        // follows either.
        if(!this.isFinishing && !this.isDestroyed)
            TheoneSDKApplication.initSdk(this.application,false) {
            // it reports whether SDK initialisation succeeded; on failure only a toast is shown
            // and the chain stops here, so the splash stays on screen.
            if (it) {
                //初始化广告相关
                GatherAdSDK.init(this.application,false)
                //初始化自动埋点
                TheoneclickAgent.setPageCollectionMode(TheoneclickAgent.PageMode.AUTO)
                // Every channel except the one compared here also initialises UMConfigure
                // analytics, and MobclickAgent sessions continue across gaps of up to 40000 ms (40
                // s).
                if (ConfigUtils.getChannel() != "huawei1") {
                    UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null)
                    UMConfigure.setLogEnabled(false)
                    //友盟sdk
                    MobclickAgent.setSessionContinueMillis(40000)
                }
                //设置页面收集模式
                TheoneclickAgent.setPageCollectionMode(TheoneclickAgent.PageMode.AUTO)
                getAbTestPurchase()
            } else {
                ToastUtils.showToast("请检查网络～")
            }
        }
    }

    private fun getAbTestPurchase() {
        Log.e("lode","getAbTestPurchase: ${switch_("cad1_price_ab_test")}")
        // With the experiment switch on, the price value arrives asynchronously, with 0 as the
        // default passed in, and getAdConfig waits for it; otherwise the configured value is used
        // at once. Both branches call getAdConfig exactly once.
        if (switch_("cad1_price_ab_test")) {
            TheoneAB.getExpValue("cad1_price_ab_test", 0) { abTestData, abExtendMap ->
                CadApp.AB_TEST_PRICE = abTestData
                getAdConfig()
                Log.e("lode","getAbTestPurchase11111: ${CadApp.AB_TEST_PRICE}")

            }
        }else {
            CadApp.AB_TEST_PRICE = configsType("cad1_price_ab_test")
            getAdConfig()
            Log.e("lode","getAbTestPurchase22222: ${CadApp.AB_TEST_PRICE}")
        }
    }

    private fun getAdConfig() {
        if (SwitchUtils.getAdConfigsDisplay("open_screen_ad")) {
            showOpenScreenAd("d051e16807a9a281")
        } else {
            jumpIndex()
        }
    }

    /**
     * The ad is drawn into binding.frameLayout; close, load failure and time-over each lead to
     * jumpIndex, while the other events do nothing.
     */
    private fun showOpenScreenAd(id: String) {
        GatherAdService.splashAd(id)
            .showAd(this@SplashActivity, binding.frameLayout, object : OnSplashAdEventListener{
                override fun onAdClick() {

                }

                override fun onAdClose() {
                    jumpIndex()
                }

                override fun onAdShow() {

                }

                override fun onAdShowLoadFail(errorCode: Int, message: String) {
                    jumpIndex()
                }

                override fun onAdShowLoaded() {

                }

                override fun onAdTick(time: Long) {

                }

                override fun onAdTimeOver() {
                    jumpIndex()
                }

            })
    }

    private fun jumpIndex() {
        toMain()
    }

    private fun toMain() {
        // A background start needed only the ad, so it just finishes and opens no new screen.
        if (!this.isBackground) {
            if (switch_("guide_page_show_switch")) {
                // guide_page_show defaults to true and is cleared on first display, so with the
                // switch on the guide appears once and main opens afterwards; with the switch off,
                // main always opens.
                if(SpUtils.getBoolean("guide_page_show", true)) {
                    SpUtils.putBoolean("guide_page_show",false)
                    val intent = Intent(this, GuidePageActivity::class.java)
                    startActivity(intent)
                }else{
                    val intent = Intent(this, MainActivity::class.java)
                    Log.e(TAG, "toMain: ${!this.isBackground}")
                    startActivity(intent)
                }
            }else{
                val intent = Intent(this, MainActivity::class.java)
                Log.e(TAG, "toMain: ${!this.isBackground}")
                startActivity(intent)
            }
            // Both animation ids are 0, so the screen change has no transition; finish below runs
            // in every case and removes the splash.
            overridePendingTransition(0,0)
        }
        finish()
    }

    private fun receiveActionSend(intent: Intent) {
        if(isFirst){
            Log.e(TAG, "receiveActionSend: 第一次启动")
        }else {
            val action = intent.action
            val type = intent.type
            // 有这些action
            if (Intent.ACTION_VIEW == action || Intent.ACTION_SEND == action) {
                // 通过URI获取文件
                var fileUri: Uri? = null
                val data = intent.data
                // VIEW intents carry the URI in data; SEND intents use EXTRA_STREAM, which is read
                // only when data is null.
                fileUri = data ?: intent.getParcelableExtra(Intent.EXTRA_STREAM)
                val filePathFromUri = getFilePathFromUri(this,fileUri)
                if (TextUtils.isEmpty(filePathFromUri)) {
                    return
                }
                Log.e(TAG, "receiveActionSend: 第三方应用打开${FileUtils.getFormatName(filePathFromUri)}")
                // Only the dxf and dwg extensions are accepted: they reset MainActivity.isOpen and
                // store the path in CadApp.tripartiteFilePath, while any other extension just
                // shows an unsupported-file toast.
                when(FileUtils.getFormatName(filePathFromUri)){
                    "dxf","dwg" -> {
                        MainActivity.isOpen = false
                        CadApp.tripartiteFilePath = filePathFromUri!!
                    }
                    else -> {
                        ToastUtils.showToast("不支持该文件")
                    }
                }
            }else {
                Log.e(TAG, "receiveActionSend: 默认打开")
            }
        }
    }

    private fun getFilePathFromUri(
        context: Context?,
        uri: Uri?
    ): String? {
        if (uri == null || context == null) {
            return null
        }
        // file URIs get the app-data check, content URIs are resolved by FileUtils, and any other
        // scheme falls through to the same check as file URIs.
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                return resolveOutsideAppData(context, uri.path)
            }
            ContentResolver.SCHEME_CONTENT -> {
                //如果是来自于RawContent
                return FileUtils.getFilePathFromContentUri(context, uri)
            }
        }
        return resolveOutsideAppData(context, uri.path)
    }

    private fun resolveOutsideAppData(context: Context, path: String?): String? {
        if (path == null) {
            return null
        }
        return try {
            val target = File(path).canonicalPath
            val dataDir = File(context.applicationInfo.dataDir).canonicalPath
            // Both paths are canonicalised first, so .. segments and symbolic links are resolved
            // before the comparison. With dataDir /data/user/0/app, /data/user/0/app/files/a.dwg
            // returns null, while /data/user/0/app2/a.dwg passes because the separator is appended
            // before the prefix test. A path that cannot be canonicalised also yields null.
            if (target == dataDir || target.startsWith(dataDir + File.separator)) {
                null
            } else {
                File(path).absolutePath
            }
        } catch (e: IOException) {
            null
        }
    }


    companion object{
        /**
         * Marks the launch as a background start, which sends initView down its ad branch and
         * makes toMain finish without opening another screen.
         */
        fun startSplashActivity(activity: Activity){
            val intent = Intent(activity, SplashActivity::class.java)
            intent.putExtra("isBackGround",true)
            activity.startActivity(intent)
        }
    }
}
