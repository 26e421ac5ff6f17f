/*
 * Hosts the guide screen as a tabbed pager. initView makes the status bar transparent with light
 * icons and lets content draw under the system bars, then binds the click handler and calls
 * initData. initData fills the title and fragment lists, which stay in step by index with one
 * title per page, before initViewPager hands them to the adapter. At present the pager has a
 * single page, HotKeyFragment.
 */
package com.pelvitec.cadtools.ui.cad_tutorial

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivityGuidebookBinding
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.ui.adapter.ViewPagerAdapter

/**
 * desc   : 指南界面
 */
class GuidebookActivity : BaseActivity<ActivityGuidebookBinding>() {

    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()

    override fun getLayoutId() = R.layout.activity_guidebook

    override fun initView(savedInstanceState: Bundle?) {
        setImmersion(true)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(android.R.color.transparent)
            .fitsSystemWindows(false)
            .init()
        binding.click = ClickEvent()
        initData()
    }

    private fun initViewPager() {
        binding.guidePager.adapter = ViewPagerAdapter(supportFragmentManager, fragments, titles)
        // The page limit equals the page count, so once a page is built it is never torn down
        // while the activity lives.
        binding.guidePager.offscreenPageLimit = fragments.size
        // The tab labels come from the adapter's titles list, so this must run after the adapter
        // is set.
        binding.tabLayout.setupWithViewPager(binding.guidePager)
    }

    private fun initData() {
        titles.add("快捷键")
        fragments.add(HotKeyFragment.newInstance())
        initViewPager()
    }

    /**
     * Bound to the layout through binding.click. getTitle supplies the header text, and ivBack
     * closes the activity.
     */
    inner class ClickEvent {
        fun getTitle() = "CAD指南"

        fun ivBack() {
            finish()
        }
    }
}
