/*
 * Builds the app's modal dialogs with DialogX CustomDialog, each method inflating one layout,
 * tinting the mask and wiring its buttons in onBind. The file-action dialogs (operate sheet,
 * rename input, delete confirm) report back through the OperateCallBack set on the instance and
 * store the shown dialog in mDialog so dismissDialog can close it. The other dialogs take a lambda
 * that runs on confirmation. The two payment dialogs open each other: giving up in the retain
 * dialog opens the return dialog, and buying there reopens the retain dialog. The callback must be
 * set before a file-action dialog's buttons are tapped, or those taps do nothing.
 */
package com.pelvitec.cadtools.ui.dialog

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.global_tools.AppUtils
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.main.MainActivity
import com.pelvitec.cadtools.ui.splash.PrivateClickSpan
import com.theone.analytics.TheoneclickAgent
import com.theone.libs.netlib.utils.ToastUtils
import com.theone.pay.Payment
import com.theone.pay.entity.GoodsBean
import com.theone.pay.listeners.PayInfoCallback

class UniversalDialog {

    companion object {
        /**
         * Returns a new instance on every call, not a shared one, so a callback set on one
         * instance is not seen by dialogs opened from another.
         */
        fun instance(): UniversalDialog {
            return UniversalDialog()
        }
    }

    /**
     * Receiver for the file-action dialogs; while it is null, their buttons neither dismiss nor
     * report anything.
     */
    private var operateCallBack: OperateCallBack? = null

    fun setOperateCallBack(operateCallBack: OperateCallBack) {
        this.operateCallBack = operateCallBack
    }

    /**
     * Only showOperateDialog, showInputDialog and showDeleteDialog store their dialog here, and
     * each new one overwrites the last, so dismissDialog closes the most recent of those and none
     * of the tip, permission or payment dialogs.
     */
    private var mDialog: CustomDialog? = null

    /**
     * Opens the file action sheet; isCad decides whether look and edit are offered, while share,
     * rename and delete always show. Each button reports a fixed string to operate: look, edit,
     * share, rename or delete.
     */
    fun showOperateDialog(isCad:Boolean){
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_operate_layout) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                mDialog = dialog

                var tv_look = v.findViewById<TextView>(R.id.tv_look)
                var tv_edit = v.findViewById<TextView>(R.id.tv_edit)
                var tv_share = v.findViewById<TextView>(R.id.tv_share)
                var tv_rename = v.findViewById<TextView>(R.id.tv_rename)
                var tv_delete = v.findViewById<TextView>(R.id.tv_delete)

                // Hidden rows use GONE rather than INVISIBLE so they take no space in the sheet.
                if (isCad){
                    tv_look.visibility = View.VISIBLE
                    tv_edit.visibility = View.VISIBLE
                }else{
                    tv_look.visibility = View.GONE
                    tv_edit.visibility = View.GONE
                }

                tv_look.setOnClickListener {
                    // A tap that AppUtils.isFastClick(300) flags is dropped before any dismiss or
                    // callback; the same guard fronts the confirm-style buttons below.
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    // Dismissal sits inside the null check, so without a callback the sheet stays
                    // open and the tap is ignored.
                    if (operateCallBack != null) {
                        dialog.dismiss()
                        operateCallBack?.operate("look")
                    }
                }

                tv_edit.setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    if (operateCallBack != null) {
                        dialog.dismiss()
                        operateCallBack?.operate("edit")
                    }
                }

                tv_share.setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    if (operateCallBack != null) {
                        dialog.dismiss()
                        operateCallBack?.operate("share")
                    }
                }

                tv_rename.setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    if (operateCallBack != null) {
                        dialog.dismiss()
                        operateCallBack?.operate("rename")
                    }
                }

                tv_delete.setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    if (operateCallBack != null) {
                        dialog.dismiss()
                        operateCallBack?.operate("delete")
                    }
                }

            }
        })
    }

    /**
     * Reuses dialog_input_layout as a rename prompt: it sets the rename title, reveals the name
     * field, then hands the accepted text to outPut.
     */
    fun showInputDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_input_layout) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                mDialog = dialog

                var tv_rename_title = v.findViewById<TextView>(R.id.rename)
                var et_new_name = v.findViewById<EditText>(R.id.etNewName)
                var tv_cancel = v.findViewById<TextView>(R.id.tv_cancel)
                var tv_confirm = v.findViewById<TextView>(R.id.tv_confirm)

                tv_rename_title.text = dialog.resources.getString(R.string.rename)
                et_new_name.visibility = View.VISIBLE
                tv_cancel.setOnClickListener {
                    dialog.dismiss()
                }

                tv_confirm.setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    // An empty field shows a toast and keeps the dialog open for another try.
                    if (et_new_name.text.isEmpty()) {
                        ToastUtils.showToast("请输入新名称")
                        return@setOnClickListener
                    }

                    // Names that AppUtils.compileExChar flags are rejected with a toast, so outPut
                    // only receives non-empty text that passed this check.
                    if (AppUtils.compileExChar(et_new_name.text.toString())) {
                        ToastUtils.showToast("名称不能含有特殊字符")
                        return@setOnClickListener
                    }

                    if (operateCallBack != null) {
                        dialog.dismiss()
                        operateCallBack?.outPut(et_new_name.text.toString())
                    }
                }
            }
        })
    }

    /**
     * Shares the rename layout but titles it delete and shows the hint text instead of the field;
     * confirming calls delete with no argument, leaving the choice of file to the caller.
     */
    fun showDeleteDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_input_layout) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                mDialog = dialog

                var tv_rename_title = v.findViewById<TextView>(R.id.rename)
                var tv_delete_hint = v.findViewById<TextView>(R.id.tv_delete_hint)
                var tv_cancel = v.findViewById<TextView>(R.id.tv_cancel)
                var tv_confirm = v.findViewById<TextView>(R.id.tv_confirm)

                tv_rename_title.text = dialog.resources.getString(R.string.delete)
                tv_delete_hint.visibility = View.VISIBLE
                tv_cancel.setOnClickListener {
                    dialog.dismiss()
                }

                tv_confirm.setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }

                    if (operateCallBack != null) {
                        dialog.dismiss()
                        operateCallBack?.delete()
                    }
                }
            }
        })
    }


    /**
     * Confirm-and-run dialog: cancel just closes it, and sure runs after the dialog is dismissed,
     * only for taps that pass the fast-click guard.
     */
    fun showLoginOutTipDialog(sure: () -> Unit) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_login_out_tip_layout) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    sure()
                }
            }
        })
    }

    /**
     * Same cancel and sure wiring as showLoginOutTipDialog, over the cancel-account layout.
     */
    fun showCancelAccountTipDialog(sure: () -> Unit) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_cancel_account_tip_layout) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    sure()
                }
            }
        })
    }

    /**
     * Shows the agreement text with the privacy and user-terms names as tappable spans, and runs
     * sure when the user accepts.
     */
    fun showAgreementAgree(sure: () -> Unit) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_agreement_agree) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))


                var privateText = v.context.getString(R.string.user_terms_private)
                var agreementText = v.context.getString(R.string.user_terms_agreement)
                // The format string must contain both names wrapped in 《》, because the spans are
                // located by searching for those bracketed forms; a missing one gives -1 from
                // indexOf, which setSpan rejects as an out-of-range start.
                val agreementContent = String.format(
                    v.context.getString(R.string.dialog_agreement_agree_content),
                    privateText,
                    agreementText
                )

                val bracketedPrivate = "《$privateText》"
                val bracketedAgreement = "《$agreementText》"

                // Span ranges include the surrounding 《》 brackets, hence the extra 2
                var privateStart = agreementContent.indexOf(bracketedPrivate)
                // Example: in "Read 《Privacy》 and 《Terms》", the bracketed name starts at 5 and
                // "Privacy" has length 7, so the end is 5 + 7 + 2 = 14, which is one past the
                // closing bracket at 13.
                val privateEnd = privateStart + privateText.length + 2
                val agreementStart = agreementContent.indexOf(bracketedAgreement)
                val agreementEnd = agreementStart + agreementText.length + 2

                // Both spans are exclusive-exclusive, so text inserted at either edge would not
                // join the link.
                val spannableString = SpannableString(agreementContent)

                spannableString.setSpan(
                    PrivateClickSpan(
                        privateText,
                        v.context
                    ),
                    privateStart,
                    privateEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    PrivateClickSpan(
                        agreementText,
                        v.context
                    ),
                    agreementStart,
                    agreementEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val textView: TextView = v.findViewById(R.id.tv_agreement_content)
                textView.text = spannableString
                // LinkMovementMethod routes taps on the text to ClickableSpan objects inside it;
                // without it the TextView ignores clicks on spans.
                textView.movementMethod = LinkMovementMethod.getInstance()

                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    sure()
                }
            }
        })
    }

    /**
     * Same cancel and sure wiring as the tip dialogs above, over the file-view time-limit layout.
     */
    fun showFileLookTimeLimitDialog(sure: () -> Unit) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_file_look_time_limit) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.tv_sure).setOnClickListener {
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    sure()
                }
            }
        })
    }

    /**
     * Explains storage access before it is requested; tv_know runs sure and then closes, while
     * cancel records first_storage as true in SpUtils before closing.
     */
    fun showStoragePermissionDialog(sure: () -> Unit) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_storage_permission) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    // Only the cancel path writes this flag; tv_know leaves it untouched.
                    SpUtils.putBoolean("first_storage", true)
                    dialog.dismiss()
                }
                // No fast-click guard here, and sure runs before dismiss, unlike the tip dialogs,
                // which dismiss first.
                v.findViewById<TextView>(R.id.tv_know).setOnClickListener {
                    sure()
                    dialog.dismiss()
                }
            }
        })
    }

    /**
     * Shown when storage permission is off; tv_tosetting runs executionMethod and then dismisses,
     * with no fast-click guard on either button.
     */
    fun showUnopenStoragePermissionDialog(executionMethod: () -> Unit) {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.dialog_unopen_storage_permission) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))
                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                v.findViewById<TextView>(R.id.tv_tosetting).setOnClickListener {
                    executionMethod()
                    dialog.dismiss()
                }
            }
        })
    }

    /**
     * Second step of the payment cycle: cancel logs confirm_sure_click and closes, while buy
     * reopens the retain dialog, whose sure action starts MainActivity.
     */
    fun showReturnPayDialog(activity: Activity) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_return_pay) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))

                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    TheoneclickAgent.onEvent(activity, "confirm_sure_click")
                    dialog.dismiss()
                }

                v.findViewById<TextView>(R.id.tv_buy).setOnClickListener {
                    // This event is logged before the fast-click check, so it is counted for every
                    // tap, while pay_cancel_show below is only logged for accepted taps.
                    TheoneclickAgent.onEvent(activity, "confirm_back_click")
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }

                    TheoneclickAgent.onEvent(activity, "pay_cancel_show")
                    // The retain dialog is shown before this one is dismissed, so the two overlap
                    // briefly instead of leaving a moment with no dialog.
                    showRetainPayDialog(activity){
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                    dialog.dismiss()
                }
            }
        })
    }

    /**
     * First step of the payment cycle: shows a price fetched from Payment and runs sure on buy. On
     * give-up it opens showReturnPayDialog, which can in turn reopen this dialog, so the two can
     * alternate any number of times.
     */
    fun showRetainPayDialog(activity: Activity,sure: () -> Unit) {
        CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_retain_pay) {
            override fun onBind(dialog: CustomDialog, v: View) {
                dialog.setMaskColor(dialog.resources.getColor(R.color.bg_mask_color))

                // This runs on each bind, so every time this dialog is shown the retain flag in
                // SpUtils is reset to false.
                SpUtils.putBoolean("retain",  false)
                val money = v.findViewById<TextView>(R.id.tv_money)
                val reduce_money = v.findViewById<TextView>(R.id.tv_reduce_money)
                // The price and tip come from the first goods entry returned for this code. The
                // request is asynchronous, so the labels keep whatever they held until onPayGoods
                // arrives; on error they stay unchanged while a toast is shown.
                Payment.getInstance().findAllGoods("1095", object : PayInfoCallback {
                    override fun onPayGoods(goodsList: MutableList<GoodsBean>) {
                        money.text = goodsList[0].discountPrice
                        reduce_money.text = goodsList[0].tips
                    }
                    override fun onError(errorCode: Int, message: String?) {
                        ToastUtils.showToast("网络请求失败，请检查网络")
                    }
                })

                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    // Both events fire on every give-up tap, because this button has no fast-click
                    // guard.
                    TheoneclickAgent.onEvent(activity, "confirm_show")
                    TheoneclickAgent.onEvent(activity, "pay_cancel_give_up_clcik")
                    showReturnPayDialog(activity)
                    dialog.dismiss()
                }

                v.findViewById<TextView>(R.id.tv_buy).setOnClickListener {
                    TheoneclickAgent.onEvent(activity, "pay_cancel_purchase_clcik")
                    if (AppUtils.isFastClick(300)) {
                        return@setOnClickListener
                    }
                    // sure runs before this dialog is dismissed; in the cycle started from
                    // showReturnPayDialog, that means MainActivity is launched while it is still
                    // on screen.
                    sure()
                    dialog.dismiss()
                }
            }
        })
    }

    /**
     * Closes only the dialog stored in mDialog, and does nothing if no file-action dialog has been
     * shown from this instance.
     */
    fun dismissDialog() {
        if (mDialog != null) {
            if (mDialog != null) {
                mDialog!!.dismiss()
            }
        }
    }


    /**
     * Every method has an empty default body, so an implementer overrides only the events its
     * screen needs, and the rest are silent no-ops.
     */
    interface OperateCallBack {
        /**
         * clickTip is one of the five strings sent by showOperateDialog.
         */
        fun operate(clickTip: String) {}
        fun delete() {}

        /**
         * Receives the trimmed-of-nothing raw text from showInputDialog after the empty and
         * compileExChar checks.
         */
        fun outPut(inputStr: String) {}
    }
}
