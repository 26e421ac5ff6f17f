package com.pelvitec.cadtools.global_tools

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.theone.libs.netlib.utils.ToastUtils
import java.io.File

object ShareUtils {

    /**
     * Hands the file at path to another app through the share chooser.
     */
    fun openFileThirdApp(activity: Activity, path: String?) {
        allShareForFile(activity, path?.let { File(it) })
    }

    /**
     * ACTION_SEND with a content uri from the app's FileProvider and read permission granted.
     */
    fun allShareForFile(context: Context, file: File?) {
        if (file == null) return
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "*/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, "分享文件"))
    }

    fun copyClipboard(context: Context, label: String, text: String, showToast: Boolean) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        if (showToast) {
            ToastUtils.showToast("复制成功")
        }
    }

    /**
     * Opens QQ ("QQ") or WeChat ("WeChat") through its launch intent.
     */
    fun goApp(name: String, activity: Activity) {
        val packageName = if (name == "QQ") "com.tencent.mobileqq" else "com.tencent.mm"
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            ToastUtils.showToast(if (name == "QQ") "未安装QQ" else "未安装微信")
            return
        }
        activity.startActivity(intent)
    }
}
