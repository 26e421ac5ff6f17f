/*
 * Wraps two ad-related calls. One reads a per-key display switch from AdConfigs. The other shows a
 * 300 by 200 interstitial ad through GatherAdService. Neither method keeps state, so callers may
 * use them in any order.
 */
package com.pelvitec.cadtools.global_tools

import android.app.Activity
import android.view.View
import com.common.theone.interfaces.common.admodel.AdConfigs
import com.gatherad.sdk.GatherAdService
import com.gatherad.sdk.style.listeners.OnAdEventListener

object SwitchUtils {

    fun getAdConfigsDisplay(key: String): Boolean {
       // Passes false as the second argument to isAdConfigsDisplay along with the key.
       return AdConfigs.getInstance().isAdConfigsDisplay(key, false)
    }

    /**
     * 插屏广告 id-广告位id
     */
    fun showPlugInAdvertising(activity: Activity, id: String) {
        GatherAdService.interstitialAd(id)
            .setAdSize(300f, 200f)
            .showAd(activity, object : OnAdEventListener {
                override fun onAdShow() {}
                override fun onAdClick() {}
                override fun onAdClose() {}
                override fun onAdShowLoaded() {}
                override fun onAdShowLoadFail(code: Int, message: String?) {}
                override fun onRenderSuccess(view: View?) {}
                override fun onRenderFail(code: Int, message: String?) {}
            })
    }

}
