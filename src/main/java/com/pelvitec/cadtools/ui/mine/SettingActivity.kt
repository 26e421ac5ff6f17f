/*
 * Settings screen that opens the privacy policy and user agreement pages, the privacy center, the
 * about-us and account-cancellation screens, and handles logout. initView binds ClickEvent to the
 * layout and shows groupLogin only when UserInfoHelper.isLogin() is true. Logout runs as a chain:
 * a confirmation dialog, then LoginTool.logout, then a ConfigFactory config fetch, and only when
 * that fetch succeeds does the screen show a toast and finish. ClickEvent extends
 * HeaderClickEvent, so the shared header's back action and title come from ivBack and getTitle.
 */
package com.pelvitec.cadtools.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.common.theone.interfaces.common.factory.ConfigFactory
import com.common.theone.interfaces.common.factory.FactoryCallBack
import com.common.theone.privacy.PrivacyCenter
import com.common.theone.utils.ConfigUtils
import com.easy.login.LoginTool
import com.easy.login.entity.LogoutData
import com.easy.login.listeners.LogoutCallback
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivitySettingBinding
import com.pelvitec.cadtools.expand.HeaderClickEvent
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.UserInfoHelper
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.pelvitec.cadtools.ui.web.WebViewActivity
import com.theone.libs.netlib.utils.ToastUtils

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Login state is read only once, at creation, so groupLogin is not re-evaluated if the state
     * changes while this screen stays open.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.click = ClickEvent()
        //判断是否登录如果登录就显示退出和注销用户控件
        if (UserInfoHelper.isLogin()){
            binding.groupLogin.visibility = View.VISIBLE
        }else{
            binding.groupLogin.visibility = View.GONE
        }
    }

    inner class ClickEvent : HeaderClickEvent() {

        override fun ivBack() {
            finish()
        }

        /**
         * 隐私协议
         */
        fun privacyPolicy() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            // The page title comes from a string resource and the URL from ConfigUtils;
            // userAgreement below follows the same pattern.
            WebViewActivity.newInstance(
                this@SettingActivity,
                resources.getString(R.string.user_terms_private),
                ConfigUtils.getPrivateUrl()
            )
        }

        /**
         * 用户协议
         */
        fun userAgreement() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            WebViewActivity.newInstance(
                this@SettingActivity,
                resources.getString(R.string.user_terms_agreement),
                ConfigUtils.getAgreementUrl()
            )
        }

        /**
         * 隐私中心
         */
        fun privacyCenter() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            // The completion lambda is empty, so nothing on this screen changes after the privacy
            // center returns.
            PrivacyCenter.getInstance().openCenter(this@SettingActivity) {

            }
        }
        /**
         * 关于我们
         */
        fun aboutUs() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            startActivity(Intent(this@SettingActivity, AboutUsActivity::class.java))
        }

        /**
         * 注销账户
         */
        fun cancelAccount(){
            if (AppUtils.isFastClick(300L)) {
                return
            }
            startActivity(Intent(this@SettingActivity,CancelAccountActivity::class.java))
        }

        /**
         * 退出登录
         */
        fun loginOut() {
            if (AppUtils.isFastClick(300L)) {
                return
            }
            // The logout request is made only inside the lambda handed to the tip dialog.
            UniversalDialog.instance().showLoginOutTipDialog {
                LoginTool.getInstance().logout(object :LogoutCallback{
                    override fun onSuccess(logoutData: LogoutData) {
                        // The logged-in controls are hidden as soon as logout succeeds, before the
                        // config fetch finishes.
                        binding.groupLogin.visibility = View.GONE
                        // If this fetch fails, onError does nothing, so the user stays on this
                        // screen with no toast even though logout already succeeded.
                        ConfigFactory.getInstance().getConfig(object : FactoryCallBack{
                            override fun onSuccess() {
                                ToastUtils.showToast("退出成功")
                                finish()
                            }

                            override fun onError() {

                            }

                        })
                    }

                    // A failed logout leaves groupLogin visible and shows no message.
                    override fun onFail(code: String, msg: String) {

                    }

                })
            }
        }

        /**
         * Supplies the header title shown by the HeaderClickEvent-based header.
         */
        override fun getTitle(): String  = "设置"

    }
}
