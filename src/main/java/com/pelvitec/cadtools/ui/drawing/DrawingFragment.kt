/*
 * Home page of the drawing section. initData builds three tabbed DrawingPagerFragment pages, one
 * per title, and wires the pager. Selecting the second or third tab logs an analytics event.
 * observer then subscribes to a Boolean event-bus key that asks for an interstitial ad. The ad is
 * shown only when SwitchUtils allows the drawing_insert_screen_ad key.
 */
package com.pelvitec.cadtools.ui.drawing

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.gatherad.sdk.GatherAdService
import com.gatherad.sdk.style.listeners.OnAdEventListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.FragmentDrawingBinding
import com.pelvitec.cadtools.global_base.BaseFragment
import com.pelvitec.cadtools.global_tools.SwitchUtils
import com.pelvitec.cadtools.ui.adapter.ViewPagerAdapter
import com.theone.analytics.TheoneclickAgent
import androidx.fragment.app.Fragment

/**
 * desc: 绘图版首页
 */
class DrawingFragment : BaseFragment<FragmentDrawingBinding>() {
    companion object {
        fun newInstance(): DrawingFragment {
            return DrawingFragment()
        }
    }

    override fun getLayoutId() = R.layout.fragment_drawing

    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()

    override fun initView(view: View) {
        initData()
        observer()
    }

    private fun observer() {
        // Tied to this fragment's lifecycle, so events arrive only while it is active. Anything
        // but a Boolean posted on this key makes the observer throw.
        LiveEventBus.get<Boolean>("show_insert_screen_ad").observe(this, {
            // A false value is ignored, so posting false never triggers an ad.
            if (it) { //满足条件才做事情
                createInsertScreenAd()
            }
        })
    }

    private fun createInsertScreenAd() {
        // The whole ad request is skipped when this switch is off.
        if (SwitchUtils.getAdConfigsDisplay("drawing_insert_screen_ad")) {
            val interstitialAd = GatherAdService.interstitialAd("YOUR_INTERSTITIAL_AD_ID")
            // The ad is requested at 300 by 200 and shown over the host activity. requireActivity
            // throws if the fragment is detached, but the lifecycle-bound observer only fires
            // while the fragment is active.
            interstitialAd.setAdSize(300f, 200f)
                .showAd(requireActivity(), object : OnAdEventListener {
                    override fun onAdShow() {
                    }

                    override fun onAdShowLoadFail(code: Int, message: String) {

                    }

                    override fun onRenderSuccess(view: View) {
                    }

                    override fun onRenderFail(code: Int, message: String) {

                    }

                    override fun onAdShowLoaded() {
                    }

                    override fun onAdClick() {
                    }

                    override fun onAdClose() {
                    }
                })
        }
    }

    private fun initData() {
        titles.add("全部")
        titles.add("CAD")
        titles.add("图片")
        // Index 0 to 2 pairs each page with the title at the same index, and that title becomes
        // the page's pageFlag. titles must already hold three entries.
        repeat(3) {
            fragments.add(DrawingPagerFragment.newInstance(titles[it]))
        }
        initViewPager()
    }

    private fun initViewPager() {
        // The child fragment manager is used because these pages are nested inside this fragment.
        binding.drawingPager.adapter = ViewPagerAdapter(childFragmentManager, fragments, titles)
        // A limit of 3 keeps all pages alive once created.
        binding.drawingPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setupWithViewPager(binding.drawingPager)
        binding.drawingPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // This fires only on a change of page, so the first page shown on open logs nothing.
            // Position 0 never logs, 1 logs the CAD event and 2 logs the picture event.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                    }
                    1 -> {
                        putEvent("file_page_cad_show")
                    }
                    2 -> {
                        putEvent("file_page_picture_show")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun putEvent(code: String) {
        // context is null once the fragment is detached, and then the event is dropped instead of
        // passing null to the agent.
        if (context == null) {
            return
        }
        TheoneclickAgent.onEvent(context, code)
    }

}
