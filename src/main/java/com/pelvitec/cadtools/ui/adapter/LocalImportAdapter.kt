/*
 * Lists FileBean items, each with an icon picked by fileType plus its name and creation time. The
 * divider is hidden on the row at the last index.
 */
package com.pelvitec.cadtools.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.database.FileBean
import com.pelvitec.cadtools.expand.loadPic

class LocalImportAdapter(data: MutableList<FileBean>?) :
    BaseQuickAdapter<FileBean, BaseViewHolder>(R.layout.rv_cad_item_layout, data) {

    override fun convert(holder: BaseViewHolder, item: FileBean) {

        //分割线
        holder.setGone(R.id.dividingLine, (data.size - 1) == holder.layoutPosition)
        val imageView = holder.getView<ImageView>(R.id.rv_item_iv)

        /**
         * file_cad_type    -> dwg
         * file_picture_type
         * file_pdf_type
         */
        val imgResId = when (item.fileType) {
            "file_cad_type" -> {
                R.drawable.ic_item_dwg
            }
            "file_picture_type" -> {
                R.drawable.ic_item_jpg
            }
            "file_pdf_type" -> {
                R.drawable.ic_item_pdf
            }
            else -> {
                R.drawable.ic_item_dwg
            }
        }

        imageView.loadPic(imgResId)

        holder.setText(R.id.rv_item_name, item.fileName)
        holder.setText(R.id.rv_item_date, item.createTime)
    }
}
