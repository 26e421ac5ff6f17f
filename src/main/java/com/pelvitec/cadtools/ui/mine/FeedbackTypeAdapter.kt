/*
 * Draws each feedback type as a labelled tile. The tile whose model value equals the activity's
 * selectType gets the selected icon, blue text and highlighted background, and every other tile
 * gets the normal set. Since the selection is read from the activity during binding, the activity
 * must rebind items after a tap for the highlight to move.
 */
package com.pelvitec.cadtools.ui.mine

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvitec.cadtools.R

class FeedbackTypeAdapter constructor(private val activity: FeedBackActivity) :
    BaseQuickAdapter<FeedBackActivity.FeedBackTypeBean, BaseViewHolder>(R.layout.layout_feedback_type_item) {

    override fun convert(holder: BaseViewHolder, item: FeedBackActivity.FeedBackTypeBean) {
        val tvType: TextView = holder.getView(R.id.tv_feedback_type)
        tvType.text = item.feedbackModel.label;
        // Compared by value rather than by position, so the highlight follows the type even if the
        // list order changes.
        if (activity.selectType == item.feedbackModel.value) {

            activity.drawableFun(tvType, item.iconIdSelect)
            tvType.setTextColor(Color.parseColor("#FF0078FF"))
            tvType.setBackgroundResource(R.drawable.bg_ffe7f4ff_1_ffcfeaff_3)

        } else {

            activity.drawableFun(tvType, item.iconId)
            tvType.setTextColor(Color.parseColor("#FF656565"))
            tvType.setBackgroundResource(R.drawable.bg_fff4f4f8_3)
        }
    }
}
