/*
 * Glide helpers on ImageView that load a file, URL string, Uri, resource id or bitmap. They can
 * crop to fill the view and round the corners, or round the corners without cropping. Most
 * overloads skip the load when the source is null, so the view keeps its current image. There is
 * also a GIF loader with a limited loop count, lookups of ad config flags and types, and a toast
 * helper that works on any value.
 */
package com.pelvitec.cadtools.expand

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.theone.interfaces.common.admodel.AdConfigs

import java.io.File

/**
 * Unlike the other overloads, a null file is still passed to Glide rather than skipped.
 */
fun ImageView.loadPic(file: File?){
    Glide.with(this.context)
        .load(file)
        .into(this)
}

fun ImageView.loadPic(url: String?){
    var options = RequestOptions()
    url?.let {
        Glide.with(this.context)
            .load(it)
            .apply(options)
            .into(this)
    }
}
/**
 * CenterCrop runs first and scales the image to fill the view, so the corners of radius pixels are
 * rounded on the cropped result that is actually shown.
 */
fun ImageView.loadPic(url: String?, radius: Int){
    var options = RequestOptions()
    url?.let {
        Glide.with(this.context)
            .load(it)
            .transform(CenterCrop(), RoundedCorners(radius))
            .apply(options)
            .into(this)
    }
}

/**
 * Only the corners are rounded, so the image keeps its own aspect ratio rather than being cropped
 * to the view.
 */
fun ImageView.loadNoCropPic(url: String?, radius: Int){
    var options = RequestOptions()
    url?.let {
        Glide.with(this.context)
            .load(it)
            .transform(RoundedCorners(radius))
            .apply(options)
            .into(this)
    }
}

fun ImageView.loadPic(resource: Int?, radius: Int){
    var options = RequestOptions()
    resource?.let {
        Glide.with(this.context)
            .load(it)
            .transform(CenterCrop(), RoundedCorners(radius))
            .apply(options)
            .into(this)
    }
}

fun ImageView.loadPic(resource: Int?){
    resource?.let {
        Glide.with(this.context)
            .load(it)
            .into(this)
    }
}

fun ImageView.loadPic(bitmap: Bitmap?, radius: Int){
    var options = RequestOptions()
    bitmap?.let {
        Glide.with(this.context)
            .load(it)
            .transform(CenterCrop(), RoundedCorners(radius))
            .apply(options)
            .into(this)
    }
}

fun ImageView.loadPic(url: Uri?, radius: Int){
    var options = RequestOptions()
    url?.let {
        Glide.with(this.context)
            .load(it)
            .transform(CenterCrop(), RoundedCorners(radius))
            .apply(options)
            .into(this)
    }
}

/**
 * A custom target is used in place of into(view) so the GifDrawable's loop count can be set before
 * playback starts. A null resource is not skipped here.
 */
fun ImageView.loadGifPic(resource: Int?, count: Int){
    var img = this
    Glide.with(img)
        .load(resource)
        .into(object :CustomTarget<Drawable>(){
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {

            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // A resource that decodes to a still image is ignored, so the view is left
                // unchanged.
                if (resource is GifDrawable){
                    resource.setLoopCount(count)
                    img.setImageDrawable(resource)
                    resource.start()
                }

            }

        })
}

/**
 * key is used as the config key.
 */
fun switch_(key: String): Boolean {
    return AdConfigs.getInstance().isAdConfigsDisplay(key,false)
}

/**
 * Reads the integer type stored for key in the shared AdConfigs instance.
 */
fun configsType(key: String): Int {
    return AdConfigs.getInstance().getAdConfigsType(key)
}
/**
 * Shows the receiver's toString() as a toast and returns the Toast, so the caller can cancel or
 * reuse it.
 */
inline fun <T : Any> T.toast(context: Context ,duration: Int = Toast.LENGTH_SHORT) : Toast {
    val toast = Toast.makeText(context, this.toString(), duration)
    toast.show()
    return toast
}
