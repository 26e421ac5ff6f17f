package com.pelvitec.cadtools.global_tools.svg_load_utils

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.caverock.androidsvg.SVG
import com.pelvitec.cadtools.CadApp
import java.io.InputStream

/**
 * Draws a loaded PictureDrawable on a software layer, which pictures need. Creating one also
 * registers the SVG decoder and transcoder with Glide, so a load that uses it can decode .svg.
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {

    init {
        register(CadApp.instance)
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>?,
        isFirstResource: Boolean
    ): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable?,
        model: Any?,
        target: Target<PictureDrawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }

    companion object {
        private var registered: Registry? = null

        /**
         * Adds InputStream -> SVG -> PictureDrawable to Glide's registry, once per Glide instance.
         */
        @Synchronized
        fun register(context: Context) {
            val registry = Glide.get(context).registry
            if (registered === registry) return
            registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
                .append(InputStream::class.java, SVG::class.java, SvgDecoder())
            registered = registry
        }
    }
}
