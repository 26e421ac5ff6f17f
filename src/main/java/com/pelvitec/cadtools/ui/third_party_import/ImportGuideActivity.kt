/*
 * Shows a guide for importing files from QQ or WeChat, choosing the text, the button label, the
 * picture and the title from the "startType" extra. Any value other than "qq", including a missing
 * extra, gets the WeChat version. The layout binding gets a ClickEvent that supplies the header
 * title and back action. Its jumpTo launches the chosen app, clears MainActivity.isOpen and closes
 * the guide a second later. When "isUseFunction" is false, an insert-screen ad may appear at
 * start, depending on SwitchUtils.
 */
package com.pelvitec.cadtools.ui.third_party_import

import android.os.Bundle
import android.os.Handler

import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivityImportGuideBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.ShareUtils
import com.pelvitec.cadtools.global_tools.SwitchUtils
import com.pelvitec.cadtools.ui.main.MainActivity

class ImportGuideActivity : BaseActivity<ActivityImportGuideBinding>() {

    /**
     * Read lazily from the intent on first use. It is null when the extra is absent, and null
     * takes the WeChat branch everywhere.
     */
    private val startType by lazy {
        intent.getStringExtra("startType")
    }

    /**
     * Defaults to true when the extra is missing, so the ad check below runs only when a caller
     * explicitly passes false.
     */
    private val isUseFunction by lazy {
        intent.getBooleanExtra("isUseFunction", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // ClickEvent is an inner class, so it reads this activity's startType and can finish it.
        binding.click=ClickEvent()

        if (startType == "qq") {
            binding.tvStep.text = resources.getString(R.string.guide_qq)
            binding.btnJump.text = resources.getString(R.string.jump_qq)
            binding.ivGuide.setImageResource(R.drawable.ic_guide_qq)
            binding.guideTitle.text=resources.getString(R.string.from_qq_import)
        } else {
            binding.guideTitle.text=resources.getString(R.string.from_wx_import)
            binding.tvStep.text = resources.getString(R.string.guide_wx)
            binding.btnJump.text = resources.getString(R.string.jump_wx)
            binding.ivGuide.setImageResource(R.drawable.ic_guide_vx)
        }

        if (!isUseFunction){
            // Both conditions must hold: the caller asked for the non-function entry, and
            // SwitchUtils reports "home_insert_screen_ad" as displayed.
            if (SwitchUtils.getAdConfigsDisplay("home_insert_screen_ad")) {
                SwitchUtils.showPlugInAdvertising(this, "4d346c86dc3e33ff")
            }
        }

    }

    inner class ClickEvent: HeaderClickEvent(){
        override fun getTitle(): String {
            return if (startType == "qq") "QQ" else "微信"
        }

        override fun ivBack() {
            finish()
        }

        fun jumpTo(){
            // A second tap within 300 ms, as judged by AppUtils.isFastClick, returns here, so the
            // app is not launched twice and no second delayed finish is queued.
            if (AppUtils.isFastClick(300L)) return
            if (startType == "qq") {
                ShareUtils.goApp("QQ", this@ImportGuideActivity)
            } else {
                ShareUtils.goApp("WeChat", this@ImportGuideActivity)
            }
            MainActivity.isOpen = false
            // The guide finishes 1000 ms after the launch call rather than at once, and only after
            // isOpen has been set to false.
            Handler().postDelayed({
                finish()
            }, 1000)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_import_guide
    }
}
