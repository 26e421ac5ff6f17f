/*
 * Builds a placeholder view for an empty list from a single layout and fills in its hint text. The
 * second variant also shows the refresh button and forwards its taps to a CallBackEmptyViewEvent.
 * Both inflate without a parent, so the caller must attach the returned view.
 */
package com.pelvitec.cadtools.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.pelvitec.cadtools.R

object RvEmptyLayout {

    fun initEmptyView(context: Context,hint:String): View {
        // With a null root, the layout_ attributes on the layout's root are not applied until a
        // parent adopts the view.
        val view = LayoutInflater.from(context).inflate(R.layout.rv_empyt_layout, null)
        val tvHint: TextView = view.findViewById(R.id.tv_hint)
        tvHint.text=hint
        return view
    }

    //带刷新按钮的界面
    fun initEmptyViewEvent(context: Context,hint:String,emptyViewEvent: CallBackEmptyViewEvent): View {
        val view = LayoutInflater.from(context).inflate(R.layout.rv_empyt_layout, null)
        val tvHint = view.findViewById<TextView>(R.id.tv_hint)
        val btn = view.findViewById<Button>(R.id.btnRefresh)
        // Only this variant touches the button; initEmptyView leaves it as the layout defines it.
        btn.visibility=View.VISIBLE
        btn.setOnClickListener {
            emptyViewEvent.refresh()
        }
        tvHint.text=hint
        return view
    }

    /**
     * The caller implements this to reload its data when the refresh button is tapped.
     */
    interface CallBackEmptyViewEvent{

        fun refresh()
    }

}
