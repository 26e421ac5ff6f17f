/*
 * Detailed variant of the payment message banner, with its own item layout. Each UserInfoVo fills
 * an avatar, a VIP logo, a colored info line and a comment. Both images go through Glide, and
 * textColor is applied per item so rows can differ in color.
 */
package com.pelvitec.cadtools.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvitec.cadtools.CadApp
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.UserInfoVo
import com.youth.banner.adapter.BannerAdapter

/**
 * 支付成功滚动消息详情
 */
class PayMessageDetailBannerAdapter(data: List<UserInfoVo>) :
    BannerAdapter<UserInfoVo, PayMessageDetailBannerAdapter.PayMessageBannerHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): PayMessageBannerHolder {
        // Same non-null assertion on parent as in PayMessageBannerAdapter, so a null parent
        // throws.
        val inflater = LayoutInflater.from(parent!!.context)
        val view = inflater.inflate(R.layout.item_pay_banner_message_detail, parent, false)
        return PayMessageBannerHolder(view)
    }

    override fun onBindView(
        holder: PayMessageBannerHolder,
        data: UserInfoVo,
        position: Int,
        size: Int
    ) {
        Glide.with(CadApp.instance).load(data.avatar).into(holder.userAvatar)
        Glide.with(CadApp.instance).load(data.vipLogo).into(holder.userLogo)
        holder.userName.text = data.vipInfo
        // setTextColor takes a color int, not a resource id, so textColor must already be a
        // resolved ARGB value.
        holder.userName.setTextColor(data.textColor)
        holder.userComment.text = data.comment
    }

    class PayMessageBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var userAvatar: ImageView = itemView.findViewById(R.id.user_avatar)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var userLogo: ImageView = itemView.findViewById(R.id.user_logo)
        var userComment: TextView = itemView.findViewById(R.id.user_comment)

    }

}
