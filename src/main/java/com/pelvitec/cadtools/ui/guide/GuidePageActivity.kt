/*
 * Shows a three-page onboarding carousel and decides where the user goes when they tap it. The
 * pages are built lazily from resources and wrapped in a GuideBannerAdapter, which initView binds
 * to the banner. The adapter's click callback picks the next step. On the last page it opens
 * GuidePayActivity with a "guide" flag and closes this screen. Otherwise it scrolls the banner to
 * the reported position.
 */
package com.pelvitec.cadtools.ui.guide

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.GuidePageBean
import com.pelvitec.cadtools.databinding.ActivitySevenGuidePageBinding
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.ui.adapter.GuideBannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.util.BannerUtils

class GuidePageActivity : BaseActivity<ActivitySevenGuidePageBinding>() {

    private val layoutId: Int = R.layout.activity_seven_guide_page

    /**
     * Lazy, so resources are read only on first use, after the activity has a context. Each page
     * holds a drawable, a 1-based page number, a title and body text. The second page's body is an
     * inline literal rather than a string resource.
     */
    private val bannerList: MutableList<GuidePageBean> by lazy {
        ArrayList<GuidePageBean>().apply {
            val title1 = resources.getString(R.string.quickly_open_drawings)
            val content1 = resources.getString(R.string.quickly_open_drawings_content)
            add(GuidePageBean(R.drawable.img_guide_1, 1, title1, content1))
            val title2 = resources.getString(R.string.multiple_tools)
            val content2 = "图层切换、显示模式切换\n布局切换、长度/面积测量"
            add(GuidePageBean(R.drawable.img_guide_2, 2, title2, content2))
            val title3 = resources.getString(R.string.drawing_annotations)
            val content3 = resources.getString(R.string.drawing_annotations_content)
            add(GuidePageBean(R.drawable.img_guide_3, 3, title3, content3))
        }
    }

    private val bannerAdapter: GuideBannerAdapter by lazy {
        GuideBannerAdapter(bannerList).apply {
            setBannerClickListener(object : GuideBannerAdapter.BannerClickListener {
                override fun listener(isLast: Boolean, position: Int) {
                    if (isLast) {
                        // 跳转到付费页面
                        startActivity(Intent(this@GuidePageActivity, GuidePayActivity::class.java).apply {
                            // The boolean extra tells the pay screen it was reached from this
                            // guide flow.
                            putExtra("guide", true)
                        })
                        // Finishing right after the start means pressing back on the pay screen
                        // does not return to the guide.
                        this@GuidePageActivity.finish()
                    }else{
                        // Taps on earlier pages smooth-scroll to whatever position the adapter
                        // reports.
                        binding.guideBanner.setCurrentItem(position, true)
                    }
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView(savedInstanceState: Bundle?) {
        setImmersion(true)
        ImmersionBar.with(this)
            .statusBarDarkFont(true).init()
        initBanner()
    }

    private fun initBanner() {
        // Auto-loop is off, so pages change only by swipe or tap. The lifecycle observer ties the
        // banner's start and stop to this activity.
        binding.guideBanner.setAdapter(bannerAdapter, false)
            .isAutoLoop(false)
            .setIndicator(CircleIndicator(this))
            .setIndicatorSelectedColor(ContextCompat.getColor(this, R.color.selectbg))
            .setIndicatorNormalColor(ContextCompat.getColor(this, R.color.unselectbg))
            .setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(30f).toInt()))
            .setIndicatorSpace(26)
            .setIndicatorWidth(16, 16)
            .setIndicatorHeight(16)
            .addBannerLifecycleObserver(this) //添加生命周期观察者
            .start()
            .setScrollTime(100)
    }
}
