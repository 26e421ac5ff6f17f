/*
 * Shows each attached image File as a thumbnail in the feedback screen's horizontal strip, loading
 * it from its absolute path. Close-button taps are handled in FeedBackActivity.
 */
package com.pelvitec.cadtools.ui.mine

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.expand.loadPic

import java.io.File

class FeedbackImageAdapter : BaseQuickAdapter<File, BaseViewHolder>(R.layout.layout_feedback_image_item) {
    override fun convert(holder: BaseViewHolder, item: File) {
        holder.getView<ImageView>(R.id.iv_feedback_image).loadPic(item.absoluteFile)
    }
}
