/*
 * Shows one remote image in a zoomable view. initView asks Glide for a Bitmap tied to this
 * fragment's lifecycle. Once the image is decoded, it is handed to zoomView and the view is
 * enabled. If the load fails, nothing here runs and the view stays as the layout left it.
 */
package com.pelvitec.cadtools.ui.cad_tutorial

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvitec.cadtools.R
import com.pelvitec.cadtools.databinding.FragmentHotKeyBinding
import com.pelvitec.cadtools.global_base.BaseFragment

class HotKeyFragment : BaseFragment<FragmentHotKeyBinding>() {
    companion object {
        fun newInstance(): HotKeyFragment {
            return HotKeyFragment()
        }
    }

    override fun getLayoutId() = R.layout.fragment_hot_key

    override fun initView(view: View) {
        Glide.with(this)
            .asBitmap()
            .load("http://oss.example/38ddd2cb-0a62-4b52-98b3-4cc8fc5d9099.png")
            .into(object : SimpleTarget<Bitmap>() {
                // Runs only after a successful decode. Because Glide.with(this) ties the request
                // to this fragment's lifecycle, the request is dropped if the fragment is
                // destroyed first.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    binding.zoomView.setImage(resource)
                    // Enabled only after setImage, so the view is never enabled without an image.
                    binding.zoomView.isEnabled = true
                }
            })
    }
}
