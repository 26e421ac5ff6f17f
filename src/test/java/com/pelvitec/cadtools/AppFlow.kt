package com.pelvitec.cadtools

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import com.pelvitec.cadtools.database.FileDatabase
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.time.Duration

/** Test helper: drives the app as a person would, through its own screens. */
object AppFlow {
    /** Statics that outlive one test's app: the database singleton and the fast-click timer. */
    fun resetStatics() {
        FileDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** Fakes the network the way FileUtils.Utils reads it: Wi-Fi (at 127.0.0.1) or cellular. */
    fun network(wifi: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val info = ShadowWifiInfo.newInstance()
        if (wifi) shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    }

    fun idle(ms: Long = 3000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Starts SplashActivity with [intent], accepts the privacy dialog when it shows, lets the flow run. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<SplashActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        idle()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_sure)?.performClick()
        idle()
        return splash
    }

    /** Builds the activity that [from] started last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity
        requireNotNull(intent) { "nothing started from ${from.javaClass.simpleName}" }
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }
}
