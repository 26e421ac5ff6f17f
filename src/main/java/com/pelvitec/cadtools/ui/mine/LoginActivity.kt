/*
 * Shows a phone field with a close button and a sign-in button. Sign-in passes the trimmed text to
 * LoginTool's one-click login. On success the callback closes the screen with a result; on failure
 * it toasts the message it was given.
 */
package com.pelvitec.cadtools.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.easy.login.LoginTool
import com.easy.login.entity.UserInfo
import com.easy.login.listeners.UserCallback
import com.pelvitec.cadtools.R
import com.theone.libs.netlib.utils.ToastUtils

/**
 * One-click sign-in: the typed number stands in for the SIM's. RESULT_OK on success.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val etPhone = findViewById<EditText>(R.id.et_login_phone)
        findViewById<View>(R.id.tv_login_close).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_login).setOnClickListener {
            // Each tap starts a new login call. Trimming keeps spaces around a typed or pasted
            // number out of that call.
            LoginTool.getInstance().oneClickLogin(this, etPhone.text.toString().trim(), object : UserCallback {
                override fun onSuccess(userInfo: UserInfo?) {
                    // The result is set before finish so a caller that started this screen for a
                    // result sees RESULT_OK. Closing with the close button leaves Android's
                    // default cancelled result.
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onFail(errorCode: String?, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
        }
    }
}
