/*
 * Binds guide pages to a banner, where each GuidePageBean supplies a background image, title and
 * subtitle. The skip button on each page reports back through a listener set with
 * setBannerClickListener. If no listener has been set, taps do nothing.
 */
package com.pelvitec.cadtools.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.GuidePageBean
import com.youth.banner.adapter.BannerAdapter

/**
 * 引导页面 Banner
 */
class GuideBannerAdapter(bannerData: List<GuidePageBean>) :
    BannerAdapter<GuidePageBean, GuideBannerAdapter.BannerViewHolder>(bannerData) {

    /**
     * Receives whether the tapped page counts as the last one and the page number counted from 1.
     */
    interface BannerClickListener {
        fun listener(isLast: Boolean, position: Int)
    }

    private var clickListener: BannerClickListener? = null
    fun setBannerClickListener(clickListener: BannerClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_guide_b_banner_item, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder, data: GuidePageBean, position: Int, size: Int) {
        holder.imageBanner.setImageResource(data.bgImage)
        holder.tvTitle.text = data.title
        holder.tvSubtitle.text = data.subtitle

        holder.btnSkip.setOnClickListener {
            // isLast comes from the bean's currentIndex being 3, independent of how many pages
            // were passed in. position + 1 reports the first page as 1.
            clickListener?.listener(data.currentIndex == 3, position + 1)
        }

    }

    /**
     * Looks up the four views once when the holder is created, so binding only sets values.
     */
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var imageBanner: ImageView = itemView.findViewById(R.id.bannerImage)
        var btnSkip: TextView = itemView.findViewById(R.id.btnSkip)
        var tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    }

}
