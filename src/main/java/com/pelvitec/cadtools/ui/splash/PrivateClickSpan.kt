/*
 * Styles and handles taps on the policy links inside the consent text: each span draws in the link
 * colour without underline and, when tapped, opens its title's page in WebViewActivity.
 */
package com.pelvitec.cadtools.ui.splash

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import com.common.theone.interfaces.common.admodel.PreAdConfigs
import com.common.theone.utils.ConfigUtils
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.ui.web.WebViewActivity

/**
 * 描述：隐私和协议弹窗spannable
 */

class PrivateClickSpan(mTitle: String,mContext: Context): ClickableSpan() {
    private val title: String = mTitle
    private val context: Context = mContext
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        //显示下划线 false 不显示
        ds.isUnderlineText = false
        ds.color = context.getResources().getColor(R.color.link_color)
    }

    override fun onClick(widget: View) {
        if (TextUtils.isEmpty(title))
            return
        // Routing goes by title text alone: a title containing 隐私政策 opens the privacy URL from
        // ConfigUtils, and every other non-empty title opens the configured user agreement URL,
        // falling back to the built-in default when no value is set.
        if (title.contains("隐私政策")) {
            val privateUrl =  ConfigUtils.getPrivateUrl()
            WebViewActivity.newInstance(context, title, privateUrl)
        } else{
            val agreementUrl = PreAdConfigs.getInstance()
                .getValue("user_agreement_url",
                    "http://static.example/024b169c-8da9-4abd-ba86-86cf69037f4c_f_yhxyhw.html")
            WebViewActivity.newInstance(context, title,agreementUrl )
        }
    }
}
