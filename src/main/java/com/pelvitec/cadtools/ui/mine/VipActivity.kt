/*
 * Shows a membership purchase page: it loads the signed-in user's profile into a header, fetches a
 * list of goods into a horizontal price list, and starts a WeChat or Alipay payment for the
 * selected item. The adapter's bind step records the flagged item in selectGoodsBean, which goPay
 * and the success event both read, while isWxType chooses the payment channel. One lazy
 * payCallback serves both normal purchases and the retain-dialog purchase, and isDialog tells its
 * success handler which event to send. A failed payment can open a retain dialog, and a successful
 * login result refreshes the header and retries the purchase.
 */
package com.pelvitec.cadtools.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.theone.interfaces.common.factory.ConfigFactory
import com.common.theone.interfaces.common.factory.FactoryCallBack
import com.common.theone.utils.ConfigUtils
import com.easy.login.LoginTool
import com.easy.login.entity.UserInfo
import com.easy.login.listeners.UserCallback
import com.gyf.immersionbar.ImmersionBar
import com.pelvitec.cadtools.CadApp
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivityVipBinding
import com.pelvitec.cadtools.expand.loadPic
import com.pelvitec.cadtools.expand.switch_
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.global_tools.UserInfoHelper
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.pelvitec.cadtools.ui.web.WebViewActivity
import com.theone.analytics.TheoneclickAgent
import com.theone.analytics.event.TheoneEvent
import com.theone.libs.netlib.utils.ToastUtils
import com.theone.pay.Payment
import com.theone.pay.entity.GoodsBean
import com.theone.pay.listeners.PayCallback
import com.theone.pay.listeners.PayInfoCallback

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class VipActivity : BaseActivity<ActivityVipBinding>() {
    /**
     * Set only from the profile in refreshUserInfo; while true, goPay refuses to start a payment.
     */
    private var isForeverVip = false
    /**
     * Chosen payment channel, true for WeChat; changed by vipWX and vipZfb and reported as the
     * "way" of a success event.
     */
    private var isWxType = true
    /**
     * Written while the list binds, from the row whose isSelectedFlag is set, so it follows the
     * last bound selected row rather than setBtn.
     */
    private var selectGoodsBean: GoodsBean? = null
    /**
     * Source page read from the FROM extra; when empty, putEventForPay sends nothing.
     */
    private var from: String? = null
    /**
     * True while a purchase started from the retain dialog is under way; goPay resets it to false.
     */
    var isDialog: Boolean = false

    /**
     * Redraws the header: logged-out users get a default avatar and a login prompt, logged-in
     * users get their profile fetched and shown with a membership badge and expiry. On a fetch
     * failure the header is left as it was.
     */
    fun refreshUserInfo() {

        if (UserInfoHelper.isLogin()) {

            LoginTool.getInstance().getUserInfo(object : UserCallback {
                override fun onSuccess(userInfo: UserInfo?) {
                    // The activity may be finishing or destroyed by the time the profile arrives,
                    // so views are not touched then.
                    if (isFinishing || isDestroyed || userInfo == null) return
                    // With no avatar, a nickname containing "****" picks the phone avatar and
                    // anything else the default one.
                    if (null != userInfo.avatar) {
                        binding.ivUserHead.loadPic(userInfo.avatar, 25)
                    } else {
                        //如果是手机号登录，则用手机号头像
                        if (userInfo.nickName.contains("****")) {
                            binding.ivUserHead.loadPic(R.drawable.ic_user_head_phone)
                        } else {
                            //其他的用默认头像
                            binding.ivUserHead.loadPic(R.drawable.ic_user_head_default)
                        }
                    }


                    binding.tvUserTitle1.setTextColor(Color.parseColor("#FFFFFFFF"))
                    binding.tvUserTitle1.text = userInfo.nickName
                    binding.tvUserTitle2.visibility = View.VISIBLE


                    // Members also set isForeverVip, which later blocks goPay; non-members get the
                    // badge cleared and a tip line.
                    if (userInfo.memberFlag) {

                        val time = userInfo.memberExpireDay

                        this@VipActivity.isForeverVip = isForeverVipType(time)

                        // Permanent members get a different name color and the svip badge; timed
                        // members keep the white text and show the raw expiry string.
                        if (isForeverVip) {
                            binding.tvUserTitle1.setTextColor(Color.parseColor("#FFFFDB84"))
                            drawableFun(
                                binding.tvUserTitle1, R.drawable.ic_user_name_end_svip
                            )
                            binding.tvUserTitle2.text = "会员有效期：永久会员"
                        } else {

                            drawableFun(
                                binding.tvUserTitle1, R.drawable.ic_user_name_end_vip
                            )
                            binding.tvUserTitle2.text =
                                "会员有效期：" + userInfo.memberExpireDay
                        }

                    } else {

                        // -1 tells drawableFun to remove the badge.
                        drawableFun(binding.tvUserTitle1, -1)
                        binding.tvUserTitle2.text = getString(R.string.vip_tip)
                    }
                }

                override fun onFail(errorCode: String?, errorMsg: String?) {
                }
            })

        } else {
            // Resets every header view a logged-in redraw may have changed, including hiding the
            // expiry line.
            binding.tvUserTitle1.setTextColor(Color.parseColor("#FFFFFFFF"))
            binding.ivUserHead.loadPic(R.drawable.ic_user_head_default)
            binding.tvUserTitle1.text = "立即登录"
            drawableFun(binding.tvUserTitle1, -1)
            binding.tvUserTitle2.visibility = View.GONE
        }
    }

    /**
     * Order matters: from must be read before the show event, because putEventForPay drops events
     * without it, and initList attaches the adapter before getGoodsBean fills it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setImmersion(true)
        ImmersionBar.with(this).init()
        binding.click = ClickEvent()

        from = intent.getStringExtra(FROM)


        putEventForPay(code = "vip_landing_page_show")

        initList()

        refreshUserInfo()

        getGoodsBean()

        initEvent()
    }

    private fun initList() {
        binding.rvVipPriceList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvVipPriceList.adapter = mPayAdapter
    }

    /**
     * Treats a membership as permanent when the expiry year is at least 15 above the current year;
     * only the YEAR field of the parsed value is compared. For example, an expiry 20 years ahead
     * gives true and one 3 years ahead gives false. Any parse failure returns false.
     */
    private fun isForeverVipType(time: String): Boolean {
        var isFoever = false
        try {
            val sdf = SimpleDateFormat("yyyy-mm-dd")
            val date: Date = sdf.parse(time)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val nowCalendar = Calendar.getInstance()
            if (calendar.get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR) >= 15) {
                isFoever = true
            }
        } catch (e: Exception) {

        }
        return isFoever
    }

    /**
     * Puts iconId as the right-hand compound drawable of textView, or clears all four when iconId
     * is -1. setCompoundDrawables draws with the drawable's own bounds, so they are set to its
     * minimum size first.
     */
    private fun drawableFun(textView: TextView, iconId: Int) {
        if (iconId == -1) {
            textView.setCompoundDrawables(null, null, null, null);
            return
        }
        val iconRight: Drawable = resources.getDrawable(iconId)
        iconRight.setBounds(0, 0, iconRight.minimumWidth, iconRight.minimumHeight)
        textView.setCompoundDrawables(null, null, iconRight, null)
    }


    /**
     * Loads the goods list for one of two product ids chosen by CadApp.AB_TEST_PRICE (0 gives
     * "1064", anything else "1093") and shows the first item's price in the pay bar. An empty list
     * leaves the pay bar unchanged; a request error only shows a toast.
     */
    private fun getGoodsBean() {

        val productId = if (CadApp.AB_TEST_PRICE == 0) {
            "1064"
        } else "1093"

        Payment.getInstance().run {
            findAllGoods(productId, object : PayInfoCallback {
                override fun onPayGoods(goods: MutableList<GoodsBean>?) {
                    mPayAdapter.setList(goods)
                    if (mPayAdapter.itemCount > 0) {
                        setBtn(mPayAdapter.getItem(0))
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtils.showToast("网络请求失败，请检查网络")
                }

            })
        }
    }


    /**
     * Shared by goPay and the retain dialog, so one instance handles both flows and isDialog tells
     * them apart on success.
     */
    val payCallback: PayCallback by lazy {
        object : PayCallback {
            override fun onCreateOrder(orderInfoJson: String?) {
            }

            override fun onQrOrder(orderId: String?, qrCode: Bitmap?) {

            }

            override fun onSuccess(message: String?) {
                // Success waits for a config refresh; only when that succeeds are the event, toast
                // and header refresh done, and on its error nothing is shown.
                ConfigFactory.getInstance().getConfig(object : FactoryCallBack {
                    override fun onSuccess() {

                        if (isDialog) {
                            putEvent("pay_cancel_purchase_success")
                        } else putEventForPaySuccess()
                        ToastUtils.showToast("支付成功")
                        refreshUserInfo()
                    }

                    override fun onError() {
                    }
                })
            }

            override fun onFail(code: String?, msg: String?) {
                // The retain dialog follows after 500 ms only when the stored "retain" flag
                // (default true) and the "pay_fail_retain_dialog" switch both allow it.
                ToastUtils.showToast("支付失败")
                if (SpUtils.getBoolean("retain", true)
                    && switch_("pay_fail_retain_dialog")
                ) {
                    binding.ivVipPayBtn.postDelayed({ showRetainDialog() }, 500)
                }

            }

        }
    }

    //展示挽留弹窗
    private fun showRetainDialog() {
        // Confirming the dialog fetches product "1095" and pays its first item through WeChat
        // whatever isWxType holds, setting isDialog so success is logged as
        // pay_cancel_purchase_success.
        putEvent("pay_cancel_show")
        UniversalDialog.instance().showRetainPayDialog(this) {

            isDialog = true

            Payment.getInstance().run {
                findAllGoods("1095", object : PayInfoCallback {
                    override fun onPayGoods(goods: MutableList<GoodsBean>?) {
                        Log.e("lode", "onBind222: $goods")
                        payWx(
                            this@VipActivity,
                            "YOUR_WECHAT_APP_ID",
                            goods!![0].id,
                            null,
                            payCallback
                        )
                    }

                    override fun onError(code: Int, msg: String?) {
                        ToastUtils.showToast("网络请求失败，请检查网络")
                    }

                })
            }
            Log.e("lode", "showRetainDialog: $isWxType")

        }
    }

    /**
     * Renders one goods item per row: title, price, a second price text struck through unless
     * describeType is 0, an optional tips badge, and a selected or unselected background. Binding
     * a selected row also stores it in selectGoodsBean.
     */
    private val mPayAdapter by lazy {
        object : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.layout_vip_price_item) {
            override fun convert(holder: BaseViewHolder, item: GoodsBean) {
                holder.setText(R.id.titleTv, item.payPageDescribe)
                holder.setText(R.id.priceTv, item.discountPrice)
                holder.setText(R.id.originalPriceTv, item.describe)

                if (item.describeType == 0) {
                    // Setting flags to 0 clears any strike-through a recycled view may still
                    // carry.
                    holder.getView<TextView>(R.id.originalPriceTv).paint.flags = 0
                } else holder.getView<TextView>(R.id.originalPriceTv).paint.setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG
                )

                // A name that is empty or the two-character text backslash-n hides the tip instead
                // of showing it.
                if (TextUtils.isEmpty(item.name) || "\\n" == item.name) {
                    holder.setVisible(R.id.tipsTv, false)
                } else {
                    holder.setText(R.id.tipsTv, item.name)
                    holder.setVisible(R.id.tipsTv, true)
                }

                if (item.isSelectedFlag) {
                    selectGoodsBean = item
                    holder.setBackgroundResource(R.id.vipRl, R.drawable.ic_vip_price_item_select)

                } else {
                    holder.setBackgroundResource(
                        R.id.vipRl, R.drawable.ic_vip_price_item_unselect
                    )
                }
                holder.setVisible(R.id.effectiveIv, !TextUtils.isEmpty(item.tips))
                holder.setText(R.id.effectiveIv, item.tips)
            }
        }
    }

    private fun initEvent() {
        // Selection is single: all flags are cleared, the tapped one is set, and the whole range
        // is rebound so every row's background and selectGoodsBean follow; the pay bar then shows
        // the tapped item.
        mPayAdapter.setOnItemClickListener { adapter, view, position ->

            for (bean in mPayAdapter.data) {
                bean.isSelectedFlag = false
            }
            mPayAdapter.getItem(position).isSelectedFlag = true
            mPayAdapter.notifyItemRangeChanged(0, mPayAdapter.itemCount)
            setBtn(mPayAdapter.getItem(position))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }


    companion object {
        const val FROM = "from"
        const val LOGIN_REQUEST_CODE = 10001
    }

    /**
     * Logs a bare event; putEventForPay adds page_from and is skipped when from is empty.
     */
    private fun putEvent(code: String) {
        TheoneclickAgent.onEvent(this, code)
    }

    private fun putEventForPay(code: String) {
        if (TextUtils.isEmpty(from)) return

        val eventActionCode = TheoneEvent().apply {
            this["page_from"] = from
        }
        TheoneclickAgent.onEvent(this, code, eventActionCode)
    }

    /**
     * Skipped when no row has been bound as selected; otherwise logs the source page, the package
     * and the channel.
     */
    private fun putEventForPaySuccess() {
        if (selectGoodsBean == null) return

        val eventActionCode = TheoneEvent().apply {
            this["page_from"] = from
            this["package"] = selectGoodsBean?.payPageDescribe
            this["way"] = if (isWxType) "wechat" else "ali"
        }
        TheoneclickAgent.onEvent(this, "vip_landing_page_pay_success", eventActionCode)
    }

    private fun setBtn(bean: GoodsBean) {
        binding.tvVipSelectPrice.text = bean.discountPrice
        binding.tvVipSelectType.text = "/" + bean.payPageDescribe
    }

    /**
     * Click handlers handed to the layout through binding.click.
     */
    inner class ClickEvent {

        fun vipAgree() {
            WebViewActivity.newInstance(
                this@VipActivity,
                "会员协议", ConfigUtils.getAgreementUrl()
            )
        }

        fun close() {
            finish()
        }

        /**
         * Opens login only for logged-out users; the result comes back through onActivityResult
         * with LOGIN_REQUEST_CODE.
         */
        fun toLogin() {
            if (UserInfoHelper.isLogin()) return

            putEvent("vip_login_show")
            startActivityForResult(Intent(this@VipActivity, LoginActivity::class.java), LOGIN_REQUEST_CODE)
        }

        /**
         * Redraws both channel rows so the chosen one carries the check icon and the other the
         * uncheck icon.
         */
        fun vipWX() {
            isWxType = true

            drawableFun(
                binding.cbVipWx, R.drawable.ic_vip_wx_start, R.drawable.ic_vip_check
            )

            drawableFun(
                binding.cbVipZfb, R.drawable.ic_vip_zfb_start, R.drawable.ic_vip_uncheck
            )
        }

        fun vipZfb() {
            isWxType = false
            drawableFun(
                binding.cbVipWx, R.drawable.ic_vip_wx_start, R.drawable.ic_vip_uncheck
            )
            drawableFun(
                binding.cbVipZfb, R.drawable.ic_vip_zfb_start, R.drawable.ic_vip_check
            )
        }

        fun toPay() {
            goPay()
        }

        /**
         * Puts the channel logo on the left and the check state on the right, sizing each drawable
         * to its minimum bounds so setCompoundDrawables can draw it.
         */
        private fun drawableFun(textView: TextView, start: Int, end: Int) {
            val iconRight: Drawable = resources.getDrawable(end)
            iconRight.setBounds(0, 0, iconRight.minimumWidth, iconRight.minimumHeight)
            val iconLeft: Drawable = resources.getDrawable(start)
            iconLeft.setBounds(0, 0, iconLeft.minimumWidth, iconLeft.minimumHeight)
            textView.setCompoundDrawables(iconLeft, null, iconRight, null)
        }
    }

    /**
     * Guards run in order: taps within 300 ms of the last are dropped, logged-out users are sent
     * to login, and permanent members get a toast. Only then is isDialog reset and the selected
     * item paid through the channel isWxType names.
     */
    private fun goPay() {

        if (AppUtils.isFastClick(300)) {
            return
        }
        putEventForPay(code = "vip_landing_page_click")

        if (!UserInfoHelper.isLogin()) {
            putEvent("vip_login_show")
            startActivityForResult(Intent(this@VipActivity, LoginActivity::class.java), LOGIN_REQUEST_CODE)
            return
        }



        if (isForeverVip) {
            ToastUtils.showToast("您已经是永久会员，无需购买")
            return
        }

        isDialog = false
        if (isWxType) {
            Payment.getInstance().payWx(
                this@VipActivity,
                "YOUR_WECHAT_APP_ID",
                selectGoodsBean?.id,
                null,
                payCallback
            )
        } else {
            Payment.getInstance().payZfb(this@VipActivity, selectGoodsBean?.id, payCallback)
        }
    }

    /**
     * A successful login comes back here, refreshes the header and calls goPay again so the
     * interrupted purchase goes on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            putEvent("vip_login_success")
            refreshUserInfo()
            goPay()
        }
    }


}
