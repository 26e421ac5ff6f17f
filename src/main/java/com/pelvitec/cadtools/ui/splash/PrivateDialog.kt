/*
 * Shows a full-screen, non-cancellable consent dialog whose body text carries clickable links to
 * the privacy policy and the service agreement. onViewCreated styles the window, then initView
 * builds the linked text and initEvent wires the two buttons. Each button dismisses the dialog
 * before reporting the choice to the OnClickListener, which the host assigns before showing it.
 */
package com.pelvitec.cadtools.ui.splash

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelvitec.cadtools.R

class PrivateDialog : DialogFragment() {

    /**
     * Optional; when null, both buttons still dismiss the dialog but no one is told which was
     * pressed.
     */
    var onClickListener: OnClickListener? = null

    companion object {
        fun newInstance(): PrivateDialog {
            return PrivateDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizes the dialog window to fill the screen in both directions each time the fragment
        // starts.
        val dialogWindow = dialog!!.window
        dialogWindow!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_private_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back press and outside touches are both disabled, so the only ways out are the two
        // buttons wired in initEvent.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        initView()
        initEvent()
    }

    private fun initView() {
        val privatePolicy = getString(R.string.user_terms_private)
        val serviceAgreement = getString(R.string.user_terms_agreement)
        val content = getString(R.string.user_terms_content)
        val appName = getString(R.string.app_name)
        // The arguments repeat app name, policy title and agreement title twice, in that order,
        // for the placeholders of user_terms_content.
        val contentStr = String.format(content, appName, privatePolicy, serviceAgreement, appName, privatePolicy, serviceAgreement)
        //为这句话设置点击事件
        val privateStart = contentStr.indexOf("《$privatePolicy》", 0, false)
        // The +2 covers the 《 and 》 around the title: a 4-character title found at index 10 gives
        // a span from 10 to 16, both brackets included.
        val privateEnd = privateStart + privatePolicy.length + 2
        val userStart = contentStr.indexOf("《$serviceAgreement》")
        val userEnd = userStart + serviceAgreement.length + 2
        // lastIndexOf picks the final bracketed occurrence, so a second mention gets its own span;
        // if a title occurs only once, both spans cover the same range.
        val privateStart2 = contentStr.lastIndexOf("《$privatePolicy》")
        val privateEnd2 = privateStart2 + privatePolicy.length + 2
        val userStart2 = contentStr.lastIndexOf("《$serviceAgreement》")
        val userEnd2 = userStart2 + serviceAgreement.length + 2
        //需要一个能被点击的文字
        val spannable = SpannableString(contentStr)
        //设置需要变色的文字点击监听
        val privateClickableSpan = context?.let { PrivateClickSpan(privatePolicy, it) }
        val userClickableSpan = context?.let { PrivateClickSpan(serviceAgreement, it) }
        val privateClickableSpan2 = context?.let { PrivateClickSpan(privatePolicy, it) }
        val userClickableSpan2 = context?.let { PrivateClickSpan(serviceAgreement, it) }
        spannable.setSpan(privateClickableSpan, privateStart, privateEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(userClickableSpan, userStart, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(privateClickableSpan2, privateStart2, privateEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(userClickableSpan2, userStart2, userEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_content).text = spannable
        //设置了这个才能点击
        requireView().findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
    }


    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Dismiss runs before the callback, so the host's follow-up, such as SDK setup or
            // process exit, starts with the dialog already closing.
            dismiss()
            onClickListener?.onSubmit()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            onClickListener?.onCancel()
        }
    }

    fun setItemOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    interface OnClickListener {
        fun onSubmit()
        fun onCancel()
    }
}
