/*
 * Shows a purchase guide screen and runs the purchase from it. Goods for one of two price groups
 * are fetched from Payment into a horizontal list, and tapping an item updates the price bar. Two
 * vertical banners are filled from MainViewModel LiveData. The pay button is throttled, then sends
 * a logged-out user to LoginActivity and resumes goPay when a successful result comes back.
 * Otherwise it pays by WeChat or Alipay, chosen by isWxType, using the id in selectGoodsBean.
 * payCallback waits for a config refresh before reporting success, and on failure moves to
 * MainActivity.
 */
package com.pelvitec.cadtools.ui.guide

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.pelvitec.cadtools.CadApp
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.data.net.DataRepository
import com.pelvitec.cadtools.data.net.NetworkClient
import com.pelvitec.cadtools.databinding.ActivityGuidePayBinding
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.UserInfoHelper
import com.pelvitec.cadtools.ui.adapter.PayMessageBannerAdapter
import com.pelvitec.cadtools.ui.adapter.PayMessageDetailBannerAdapter
import com.pelvitec.cadtools.ui.main.MainActivity
import com.pelvitec.cadtools.ui.main.MainViewModel
import com.pelvitec.cadtools.ui.main.MainViewModelFactory
import com.pelvitec.cadtools.ui.mine.LoginActivity
import com.theone.analytics.TheoneclickAgent
import com.theone.analytics.event.TheoneEvent
import com.theone.libs.netlib.utils.ToastUtils
import com.theone.pay.Payment
import com.theone.pay.entity.GoodsBean
import com.theone.pay.listeners.PayCallback
import com.theone.pay.listeners.PayInfoCallback
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.transformer.AlphaPageTransformer
import com.common.theone.interfaces.common.factory.ConfigFactory
import com.common.theone.interfaces.common.factory.FactoryCallBack

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The layout comes from getLayoutId, and BaseActivity calls initView once binding is ready.
 */
class GuidePayActivity : BaseActivity<ActivityGuidePayBinding>() {

    /**
     * Assigned to binding.click in initView, so the layout's click bindings call these methods.
     */
    inner class ClickEvent {
        //点击支付
        fun toPay() {
            TheoneclickAgent.onEvent(this@GuidePayActivity, "pay_leading_page_click")
            // Analytics is logged before goPay, so a click counts even when goPay returns early on
            // throttle, login or lifetime-member checks.
            goPay()
        }

        //关闭
        fun close() {
            // The activity finishes after starting MainActivity, so Back does not return to this
            // screen.
            this@GuidePayActivity.startActivity(
                Intent(
                    this@GuidePayActivity,
                    MainActivity::class.java
                )
            )
            finish()
        }

        //微信支付选择
        fun vipWX() {
            // goPay reads isWxType when choosing the channel. Both rows are redrawn so that only
            // one shows the check icon.
            isWxType = true
            drawableFun(
                binding.cbVipWx, R.drawable.ic_vip_wx_start, R.drawable.ic_vip_check
            )
            drawableFun(
                binding.cbVipZfb, R.drawable.ic_vip_zfb_start, R.drawable.ic_vip_uncheck
            )
        }

        //支付宝支付选择
        fun vipZfb() {
            isWxType = false
            drawableFun(
                binding.cbVipWx, R.drawable.ic_vip_wx_start, R.drawable.ic_vip_uncheck
            )
            drawableFun(
                binding.cbVipZfb, R.drawable.ic_vip_zfb_start, R.drawable.ic_vip_check
            )
        }

        /**
         * setCompoundDrawables ignores drawables without bounds, so each one is given its minimum
         * size first. The start icon goes on the left and the check state on the right.
         */
        private fun drawableFun(textView: TextView, start: Int, end: Int) {
            val drawableRight = resources.getDrawable(end)
            drawableRight.setBounds(
                0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight
            )
            val drawableLeft = resources.getDrawable(start)
            drawableLeft.setBounds(
                0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight
            )
            textView.setCompoundDrawables(drawableLeft, null, drawableRight, null)
        }
    }

    /**
     * Read from the FROM extra in initView and later sent as page_from with the pay-click event.
     */
    private var from: String? = null

    /**
     * Built on first use in initView, with a factory that injects the shared repository.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this, MainViewModelFactory(
                DataRepository.getInstance(
                    NetworkClient.getInstance()
                )
            )
        )[MainViewModel::class.java]
    }

    /**
     * goPay resets this to false, and payCallback uses it to pick the success event name.
     */
    var isDialog: Boolean = false
    /**
     * The adapter is attached before goods are requested, so setList always has a list to fill.
     * Observers are added after the loads start, which works because LiveData delivers its latest
     * value to a new observer.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //沉浸式状态栏
        setImmersion(true)
        ImmersionBar.with(this).init()
        TheoneclickAgent.onEvent(this, "pay_leading_page_show")
        binding.click = ClickEvent()
        from = intent.getStringExtra(FROM)
        initList()
        getGoodsBean()
        initEvent()
        viewModel.loadVipUserData()
        viewModel.loadVipUserDetailData()
        initObserve()
    }

    private fun initObserve() {
        viewModel.vipUserData.observe(this) {
            // A null or empty list leaves the banner unconfigured instead of binding an empty
            // adapter.
            if (it != null && it.size != 0) {
                // Vertical, not touchable, with a zero-size indicator, so it auto-scrolls like a
                // ticker with 3000 ms scroll animations.
                binding.userbanner
                    .setAdapter(PayMessageBannerAdapter(it), true)
                    .addBannerLifecycleObserver(this)
                    .setIntercept(false)
                    .setBannerRound(10f)
                    .setIndicator(CircleIndicator(this))
                    .setIndicatorHeight(0)
                    .setOrientation(Banner.VERTICAL)
                    .setUserInputEnabled(false)
                    .setPageTransformer(AlphaPageTransformer())
                    .setIndicatorWidth(0, 0)
                    .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                    .setScrollTime(3000)
            }
        }
        viewModel.vipUserDetailData.observe(this) {
            if (it != null && it.size != 0) {
                // Same ticker setup, but it waits 5000 ms between pages and animates each change
                // over 1000 ms.
                binding.basebanner
                    .setAdapter(PayMessageDetailBannerAdapter(it), true)
                    .addBannerLifecycleObserver(this)
                    .setIntercept(false)
                    .setBannerRound(10f)
                    .setIndicator(CircleIndicator(this))
                    .setIndicatorHeight(0)
                    .setOrientation(Banner.VERTICAL)
                    .setPageTransformer(AlphaPageTransformer())
                    .setUserInputEnabled(false)
                    .setIndicatorWidth(0, 0)
                    .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                    .setLoopTime(5000)
                    .setScrollTime(1000)
            }
        }
    }

    private val mPayAdapter by lazy {
        // Binds one price card. Its background and selectGoodsBean both follow isSelectedFlag.
        object : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_vip_price_item) {
            override fun convert(holder: BaseViewHolder, item: GoodsBean) {
                holder.setText(R.id.titleTv, item.payPageDescribe)
                holder.setText(R.id.priceTv, item.discountPrice)
                holder.setText(R.id.originalPriceTv, item.describe)
                //若为0，则为原价显示
                if (item.describeType == 0) {
                    holder.getView<TextView>(R.id.originalPriceTv).paint.flags = 0
                } else {
                    //划线
                    holder.getView<TextView>(R.id.originalPriceTv).paint.flags =
                        Paint.STRIKE_THRU_TEXT_FLAG
                }
                // The tag is hidden when name is empty or equals the two-character text
                // backslash-n.
                if (!TextUtils.isEmpty(item.name) && "\\n" != item.name) {
                    holder.setText(R.id.tipsTv, item.name)
                    holder.setVisible(R.id.tipsTv, true)
                } else {
                    holder.setVisible(R.id.tipsTv, false)
                }
                //按选中状态切换背景，并记录选中的商品
                if (item.isSelectedFlag) {
                    selectGoodsBean = item
                    holder.setBackgroundResource(R.id.vipRl, R.drawable.ic_vip_price_item_select)
                } else {
                    holder.setBackgroundResource(R.id.vipRl, R.drawable.ic_vip_price_item_unselect)
                }
                // The badge is shown only when tips is non-empty.
                holder.setVisible(R.id.effectiveIv, !TextUtils.isEmpty(item.tips))
                holder.setText(R.id.effectiveIv, item.tips)
            }
        }
    }
    private fun initList() {
        //横向滚动列表
        binding.rvVipPriceList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvVipPriceList.adapter = mPayAdapter
    }

    /**
     * Parses the expiry text and compares its year with the current year. An expiry 15 years ahead
     * gives true and 14 years ahead gives false. Any parse failure returns false.
     */
    private fun isForeverVipType(memberExpireDay: String): Boolean {
        return try {
            val sdf = SimpleDateFormat("yyyy-mm-dd")
            val date = sdf.parse(memberExpireDay)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val calendarNow = Calendar.getInstance()
            //到期年份比今年晚15年及以上视为永久会员
            calendar[Calendar.YEAR] - calendarNow[Calendar.YEAR] >= 15
        } catch (e: Exception) {
            false
        }
    }

    var selectGoodsBean: GoodsBean? = null
    private fun getGoodsBean() {
        // AB_TEST_PRICE 0 selects group "1064", and every other value selects "1093".
        val priceGroup : String = if(CadApp.AB_TEST_PRICE == 0) "1064" else "1093"
        Payment.getInstance().findAllGoods(priceGroup, object : PayInfoCallback {
            override fun onPayGoods(list: List<GoodsBean>?) {
                Log.e("lode", "onBind222: $list")
                mPayAdapter.setList(list)
                // The price bar shows the first item but does not change its isSelectedFlag, so
                // the highlighted card and selectGoodsBean depend on flags from the server.
                if (mPayAdapter.itemCount > 0) {
                    setBtn(mPayAdapter.getItem(0))
                }
            }

            override fun onError(code: Int, message: String) {
                // On error the list stays empty and the price bar keeps its layout defaults.
                ToastUtils.showToast("网络请求失败，请检查网络")
            }
        })
    }

    private fun initEvent() {
        // Clears every flag, sets the tapped one, then rebinds all rows. Rebinding redraws the
        // backgrounds and makes convert reassign selectGoodsBean.
        mPayAdapter.setOnItemClickListener { _, _, position ->
            for (bean in mPayAdapter.data) {
                bean.isSelectedFlag = false
            }
            mPayAdapter.getItem(position).isSelectedFlag = true
            mPayAdapter.notifyItemRangeChanged(0, mPayAdapter.itemCount)
            setBtn(mPayAdapter.getItem(position))
        }
    }

    private fun putEventForPayClick() {
        // Without a source page, no page_from event is built.
        if (TextUtils.isEmpty(from)) {
            return
        }
        val map = TheoneEvent()
        map.put("page_from", from!!)
    }

    private var isWxType: Boolean = true
    /**
     * Shows the discounted price followed by "/" and the description, for example "/" plus the
     * period text.
     */
    private fun setBtn(goodsBean: GoodsBean) {
        binding.tvVipSelectPrice.text = goodsBean.discountPrice
        binding.tvVipSelectType.text = "/" + goodsBean.payPageDescribe
    }

    fun goPay() {
        // Returns immediately when AppUtils.isFastClick(300) reports a repeat click.
        if (AppUtils.isFastClick(300)) return
        putEventForPayClick()
        if (!UserInfoHelper.isLogin()) {
            //先登录，再支付
            TheoneclickAgent.onEvent(this, "pay_leading_page_login_show")
            // The request code lets onActivityResult recognise the login and retry the payment.
            startActivityForResult(
                Intent(
                    this@GuidePayActivity,
                    LoginActivity::class.java
                ), LOGIN_REQUEST_CODE
            )
            return
        }
        // When isForeverVip is true, the user gets a toast and the payment never starts.
        if (isForeverVip) {
            ToastUtils.showToast("您已经是永久会员，无需购买")
            return
        }
        // Marks this payment as started from the guide page for the success analytics.
        isDialog = false
        if (isWxType) {
            Payment.getInstance()
                .payWx(this, "YOUR_WX_APP_ID", selectGoodsBean?.id, null, payCallback)
        } else {
            Payment.getInstance().payZfb(this, selectGoodsBean?.id, payCallback)
        }
    }

    private var isForeverVip: Boolean = false
    val payCallback: PayCallback by lazy {
        object : PayCallback {
            override fun onCreateOrder(order: String?) {
            }

            override fun onSuccess(orderId: String?) {
                // Success is reported only after ConfigFactory refreshes. If the refresh fails, no
                // toast or event is shown.
                ConfigFactory.getInstance().getConfig(object : FactoryCallBack {
                    override fun onSuccess() {
                        if (isDialog) {
                            TheoneclickAgent.onEvent(
                                this@GuidePayActivity,
                                "pay_cancel_purchase_success"
                            )
                        } else {
                            TheoneclickAgent.onEvent(
                                this@GuidePayActivity,
                                "pay_leading_page_pay_success"
                            )
                        }
                        ToastUtils.showToast("支付成功")
                    }

                    override fun onError() {

                    }
                })
            }

            /**
             * Any failure, including a cancelled payment, logs the message and leaves for
             * MainActivity.
             */
            override fun onFail(code: String?, message: String?) {
                Log.e("lode", "onFail: $message")
                ToastUtils.showToast("支付失败")
                this@GuidePayActivity.startActivity(
                    Intent(
                        this@GuidePayActivity,
                        MainActivity::class.java
                    )
                )
                this@GuidePayActivity.finish()
            }

            override fun onQrOrder(order: String?, qrCode: Bitmap?) {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the login request resumes the payment. A cancelled login leaves
        // the user on this page.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            TheoneclickAgent.onEvent(this, "pay_leading_page_login_success")
            goPay()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guide_pay

    companion object {
        /**
         * Request code used to match the login result in onActivityResult.
         */
        const val LOGIN_REQUEST_CODE = 10001
        const val FROM = "from"
    }
}
