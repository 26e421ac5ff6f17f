package com.pelvitec.cadtools.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A popup at the top of the screen that says why storage access is asked, shown while the system
 * permission request is open.
 */
class PermissionPopup(private val context: Context) : PopupWindow(
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {

    init {
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(pad, pad, pad, pad)
        layout.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 8 * density
        }
        val title = TextView(context)
        title.text = "存储权限使用说明"
        title.setTextColor(Color.parseColor("#222222"))
        title.textSize = 16f
        val message = TextView(context)
        message.text = "用于读取、导入和保存您手机中的CAD图纸文件"
        message.setTextColor(Color.parseColor("#666666"))
        message.textSize = 14f
        message.setPadding(0, (6 * density).toInt(), 0, 0)
        layout.addView(title)
        layout.addView(message)
        val wrapper = LinearLayout(context)
        wrapper.setPadding(pad / 2, pad * 2, pad / 2, 0)
        wrapper.addView(layout, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        contentView = wrapper
        isFocusable = false
        isOutsideTouchable = false
    }

    fun showPopupWindow() {
        showAtLocation((context as Activity).window.decorView, Gravity.TOP, 0, 0)
    }
}
