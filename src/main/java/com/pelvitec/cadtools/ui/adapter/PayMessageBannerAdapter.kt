/*
 * Feeds a scrolling banner of payment messages, where each UserInfoVo becomes one row. The row
 * shows the item's avatar, loaded by Glide, and its vipInfo text. Holders find their views once at
 * creation, and binding just fills them.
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
 * 支付成功滚动消息
 */
class PayMessageBannerAdapter(data: List<UserInfoVo>) :
    BannerAdapter<UserInfoVo, PayMessageBannerAdapter.PayMessageBannerHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): PayMessageBannerHolder {
        // parent is asserted non-null, so a null parent throws here.
        val inflater = LayoutInflater.from(parent!!.context)
        val view = inflater.inflate(R.layout.item_pay_banner_message, parent, false)
        return PayMessageBannerHolder(view)
    }

    override fun onBindView(
        holder: PayMessageBannerHolder,
        data: UserInfoVo,
        position: Int,
        size: Int
    ) {
        // Loads from data.avatar through Glide bound to CadApp.instance. The name field below
        // shows vipInfo rather than a user name.
        Glide.with(CadApp.instance).load(data.avatar).into(holder.userAvatar)
        holder.userName.text = data.vipInfo
    }

    class PayMessageBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var userAvatar: ImageView = itemView.findViewById(R.id.user_avatar)
        var userName: TextView = itemView.findViewById(R.id.user_name)

    }

}
