/*
 * Renders the user-center screen: avatar, nickname, membership line and app version, with buttons
 * for feedback, settings, login and membership purchase. initView binds ClickEvent as the layout's
 * click variable, and each handler returns early when AppUtils.isFastClick(300L) is true, logs an
 * analytics event through putEvent, then acts. Every onResume calls refreshUserInfo, which draws
 * the logged-out state at once or, when logged in, asks LoginTool for the user and fills the
 * header in the success callback. memberFlag and isForeverVipType choose the membership styling,
 * and drawableFun sets or clears the badge icon to the right of the nickname.
 */
package com.pelvitec.cadtools.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.easy.login.LoginTool
import com.easy.login.entity.UserInfo
import com.easy.login.listeners.UserCallback
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.FragmentMineBinding
import com.pelvitec.cadtools.expand.loadPic
import com.pelvitec.cadtools.global_base.BaseFragment
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.UserInfoHelper
import com.theone.analytics.TheoneclickAgent
import com.theone.pay.Payment
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @description：用户中心
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * Built on first access and scoped to this fragment; NewInstanceFactory creates it through
     * MineViewModel's no-argument constructor.
     */
    val viewModel: MineViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[MineViewModel::class.java]
    }


    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * The version text is filled only when the fragment has a context at this point.
     */
    override fun initView(view: View) {
        binding.click = ClickEvent()
        context?.let {
            binding.tvCurrentVersion.text = AppUtils.getVersionName(it)
        }
    }

    /**
     * Analytics needs a context, so events fired while detached are dropped rather than passed on
     * as null.
     */
    private fun putEvent(event: String) {
        if (context == null) return
        TheoneclickAgent.onEvent(context, event)
    }


    inner class ClickEvent {

        fun currentVersion() {
            if (AppUtils.isFastClick(300L)) return
            putEvent("mine_renew_cliclk")
        }

        fun feedBack() {
            if (AppUtils.isFastClick(300L)) return
            putEvent("mine_feedback_cliclk")
            requireContext().run {
                startActivity(Intent(this, FeedBackActivity::class.java))
            }
        }

        fun contactOnline() {
            if (AppUtils.isFastClick(300L)) return
            putEvent("mine_customer_cliclk")
            Payment.getInstance().refund(context)
        }

        fun setting() {
            if (AppUtils.isFastClick(300L)) return
            putEvent("mine_set_cliclk")
            requireContext().run {
                startActivity(Intent(this, SettingActivity::class.java))
            }
        }

        fun toLogin() {
            if (AppUtils.isFastClick(300L)) return
            putEvent("mine_login_click")
            // A click while already logged in records the event but opens nothing.
            if (UserInfoHelper.isLogin().not()) {
                requireContext().run {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }

        fun toVip() {
            if (AppUtils.isFastClick(300L)) return
            putEvent("mine_vip_cliclk")
            // The "from"="mine" extra tells VipActivity where it was opened from; request code
            // 2002 identifies its result.
            startActivityForResult(Intent(context, VipActivity::class.java).apply {
                putExtra("from", "mine")
            }, 2002)
        }

    }

    /**
     * Refreshing here rather than once in initView updates the header after returning from the
     * login, membership or settings screens.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUserInfo() {
        if (UserInfoHelper.isLogin()) {
            // 已登录
            LoginTool.getInstance().getUserInfo(object : UserCallback {
                override fun onSuccess(p0: UserInfo?) {
                    // The callback can arrive after the host activity has begun closing, and the
                    // code below writes to the binding, so it stops early in that case.
                    if (activity == null || activity?.isFinishing!! || activity?.isDestroyed!!) return
                    p0?.let {
                        when {
                            // The cases are checked in order. A non-null avatar always wins.
                            // Without one, a nickname containing "****" gets the phone-style head,
                            // and any other nickname gets the plain default.
                            null != it.avatar -> {
                                binding.ivUserHead.loadPic(it.avatar, radius = 25)
                            }
                            it.nickName.contains("****") -> {
                                // 默认头像
                                binding.ivUserHead.loadPic(R.drawable.ic_user_head_phone)
                            }
                            else -> {
                                // 默认头像
                                binding.ivUserHead.loadPic(R.drawable.ic_user_head_default)
                            }
                        }
                        // Reset to white on every refresh because the same TextView may still be
                        // gold from an earlier permanent-member render.
                        binding.tvUserTitle1.setTextColor(Color.parseColor("#FFFFFFFF"))
                        binding.tvUserTitle1.text = it.nickName
                        binding.tvUserTitle2.visibility = View.VISIBLE
                        if (it.memberFlag) {
                            // 根据后台返回的到期时间判断vip类型（vip、永久vip）
                            if (isForeverVipType(it.memberExpireDay)) {
                                binding.tvUserTitle1.setTextColor(Color.parseColor("#FFFFDB84"))
                                drawableFun(binding.tvUserTitle1, R.drawable.ic_user_name_end_svip)
                                binding.tvUserTitle2.text = "会员有效期：永久会员"
                            } else {
                                drawableFun(binding.tvUserTitle1, R.drawable.ic_user_name_end_vip)
                                binding.tvUserTitle2.text = "会员有效期：" + it.memberExpireDay
                            }
                        } else {
                            // Passing -1 tells drawableFun to remove any badge left from an
                            // earlier member render.
                            drawableFun(binding.tvUserTitle1, -1)
                            binding.tvUserTitle2.text = getString(R.string.vip_tip)
                        }
                    }
                }

                override fun onFail(code: String?, message: String?) {}
            })
        } else {
            // 未登录
            binding.tvUserTitle1.setTextColor(Color.parseColor("#FFFFFFFF"))
            // 默认头像
            binding.ivUserHead.loadPic(R.drawable.ic_user_head_default)
            // 立即登录
            binding.tvUserTitle1.text = "立即登录"
            // Clears a membership badge that may remain from when the user was logged in.
            drawableFun(binding.tvUserTitle1, -1)
            binding.tvUserTitle2.visibility = View.GONE
        }
    }

    // True表示是永久会员
    private fun isForeverVipType(endDate: String): Boolean {
        // Any parse failure lands in the catch and counts as not permanent.
        return try {
            // 会员到期日期
            val targetDate = SimpleDateFormat("yyyy-mm-dd").parse(endDate)
            val targetCalendar = Calendar.getInstance()
            targetCalendar.time = targetDate

            val firstCalendar = Calendar.getInstance()

            // Only calendar years are compared, so month and day are ignored. An expiry year 15 or
            // more years past the current year returns true; 14 years ahead returns false.
            val yearDiff = targetCalendar[Calendar.YEAR] - firstCalendar[Calendar.YEAR]
            yearDiff >= 15
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 重置图标状态
     */
    private fun drawableFun(textView: TextView, icon: Int) {
        // -1 is the sentinel for no icon, since no drawable resource id is passed as -1 here.
        if (icon == -1) {
            textView.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable = resources.getDrawable(icon)
            // setCompoundDrawables draws the drawable within its bounds, so the bounds must be set
            // first or the icon would not show at its size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // The icon goes in the end (right) slot; start, top and bottom are cleared.
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }
}
