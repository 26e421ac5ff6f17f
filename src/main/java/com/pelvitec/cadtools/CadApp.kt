/*
 * Application entry that keeps a static handle to itself, initializes shared helpers once per
 * process, and counts started activities to notice when the app returns from the background. On
 * such a return it opens SplashActivity from whichever activity is starting, unless that activity
 * is the splash itself.
 */
package com.pelvitec.cadtools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.common.theone.base.TheoneSDKApplication
import com.kongzue.dialogx.DialogX
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.splash.SplashActivity

class CadApp : Application() {

    companion object {
        lateinit var instance: CadApp
            private set

        /**
         * Path of a .dwg/.dxf handed in by another app; MainActivity opens it on resume.
         */
        var tripartiteFilePath: String = ""

        /**
         * Price group of the A/B test, set by SplashActivity.
         */
        var AB_TEST_PRICE = 0
    }

    /**
     * Started activities; when it drops to 0 the app went to the background.
     */
    private var startedCount = 0
    private var wasInBackground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        SpUtils.init(this)
        DialogX.init(this)
        TheoneSDKApplication.setContext(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Example: with one activity open and Home pressed, the stop takes the count from
                // 1 to 0 and sets the flag; on reopening, the start sees count 0 with the flag
                // set, so the splash is launched.
                if (startedCount == 0 && wasInBackground && activity !is SplashActivity) {
                    SplashActivity.startSplashActivity(activity)
                }
                wasInBackground = false
                startedCount++
            }

            override fun onActivityStopped(activity: Activity) {
                // A rotation also drops the count to 0, but isChangingConfigurations keeps the
                // flag false, so the recreated activity gets no splash.
                startedCount--
                if (startedCount == 0 && !activity.isChangingConfigurations) {
                    wasInBackground = true
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
