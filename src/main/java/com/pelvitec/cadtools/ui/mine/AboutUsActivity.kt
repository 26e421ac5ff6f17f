/*
 * Shows an about screen whose header back button closes the activity, whose title is fixed text,
 * and whose version line is filled from AppUtils.getVersionName once the view is set up.
 */
package com.pelvitec.cadtools.ui.mine

import android.os.Bundle
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivityAboutUsBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils

/**
 * 类描述：关于我们
 */
class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    inner class ClickEvent : HeaderClickEvent() {
        /**
         * Calling finish returns the user to whichever screen started this one.
         */
        override fun ivBack() {
            finish()
        }

        override fun getTitle(): String {
            return "关于我们"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.click = ClickEvent()
        binding.appVersion.text = AppUtils.getVersionName(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_about_us
}
