/*
 * Handles the account removal screen: tapping cancel opens a dialog, and removal is requested from
 * LoginTool only through the callback handed to that dialog. On success a toast appears and the
 * activity finishes; on failure the screen stays open with no message. initView styles the status
 * bar before binding the click handler.
 */
package com.pelvitec.cadtools.ui.mine

import android.os.Bundle
import com.easy.login.LoginTool
import com.easy.login.entity.LogoutData
import com.easy.login.listeners.LogoutCallback
import com.gyf.immersionbar.ImmersionBar
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.ActivityCancelAccountBinding
import com.pelvitec.cadtools.global_base.BaseActivity
import com.pelvitec.cadtools.ui.dialog.UniversalDialog
import com.theone.libs.netlib.utils.ToastUtils

/**
 * 类描述：注销账号
 *
 */
class CancelAccountActivity : BaseActivity<ActivityCancelAccountBinding>() {

    inner class ClickEvent {
        fun ivBack() {
            finish()
        }

        fun cancelAccount() {
            // removeUser sits inside the lambda given to the dialog, so it runs only if the dialog
            // invokes that lambda, never from the tap alone.
            UniversalDialog.instance().showCancelAccountTipDialog {
                LoginTool.getInstance().removeUser(object : LogoutCallback {
                    override fun onSuccess(logoutData: LogoutData) {
                        ToastUtils.showToast("退出成功")
                        finish()
                    }

                    override fun onFail(code: String, msg: String) {

                    }
                })
            }
        }

    }


    override fun initView(savedInstanceState: Bundle?) {
        setImmersion(true)
        // fitsSystemWindows keeps content below the status bar, which takes the page background
        // color.
        ImmersionBar.with(this).statusBarDarkFont(true)
            .statusBarColor(R.color.cancel_account_bg).fitsSystemWindows(true).init()
        binding.click = ClickEvent()
    }

    override fun getLayoutId(): Int = R.layout.activity_cancel_account

}
