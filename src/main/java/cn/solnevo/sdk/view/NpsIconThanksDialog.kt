/*
 * Shows a frameless, undimmed full-screen dialog with a thank-you text and a bitmap. The panel
 * slides up from below the screen to the vertical centre, stays there, then slides back down and
 * dismisses itself. newInstance must create the dialog, because it sets the lateinit config and
 * bitmap that onCreateView reads. onCreateView sizes the text view from a StaticLayout measured by
 * getTextLayout and then starts startAnimation. The end of that animation starts outAnimation, and
 * the end of outAnimation calls dismiss.
 */
package cn.solnevo.sdk.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel
import kotlin.math.min

class NpsIconThanksDialog : DialogFragment() {
    /**
     * These are set only by newInstance and are not saved in arguments or state, so a dialog that
     * the system recreates does not have them.
     */
    private lateinit var config: ConfigResponseModel.ConfigModel
    private lateinit var bitmap: Bitmap
    private var mContext: Context? = null

    private lateinit var sceneView: View
    lateinit var textView : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.thanksDialogFullScreen)
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A restored instance would read the uninitialized config and bitmap below, so it closes
        // at once and shows no content.
        if (savedInstanceState != null) {
            dismiss()
            return null
        }
        val view: View = inflater.inflate(R.layout.layout_thanks_icon_nps, container, false)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // A dim amount of zero leaves the screen behind the dialog at full brightness.
                window.setDimAmount(0.0f)
            }
        }
        sceneView  = view.findViewById(R.id.sun)
        textView  = view.findViewById(R.id.text)

        val thanksText = config.thanks_fields;
        textView.text = thanksText
        textView.setTextColor(config.textColor())

        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView.setImageBitmap(bitmap)

        val dm = resources.displayMetrics

        val paint = textView.paint

        // The screen width in dp. For example, 1080 px at density 2.75 is about 392 dp, and
        // subtracting 148 gives a wrap width of about 244 dp.
        var screenWidthDp = dm.widthPixels / dm.density
        val layoutParams = textView.layoutParams
        val textLayout = getTextLayout(thanksText,(screenWidthDp-100-48).toInt())
        // StaticLayout.getWidth returns the wrap width given to it, so this takes the smaller of
        // that width scaled by density and the one-line width of the text in the view's own paint.
        // With a 244 wrap at density 2.75 (671 px) and text that is 300 px on one line, the width
        // is 300.
        layoutParams.width = min((textLayout.getWidth()*dm.density).toInt(),Layout.getDesiredWidth(thanksText,paint).toInt())
        // The 21, 13 and 30 are added after the density scaling, so they are 64 raw pixels on
        // every screen.
        layoutParams.height = (textLayout.getHeight() * dm.density).toInt()+21+13+30
        textView.layoutParams = layoutParams

        // The final height is passed on so both animations can centre the panel by the same value.
        startAnimation(dm,layoutParams.height)
        return view
    }


    /**
     * Measures text wrapped at width. Because text size and spacing are dp-based, the result is in
     * dp units and callers multiply by density.
     */
    private fun getTextLayout(text: String,width: Int): StaticLayout {
        // This paint is separate from the text view's paint, and only its size and antialiasing
        // are set.
        val textPaint = TextPaint();
        textPaint.isAntiAlias = true
        textPaint.textSize = (6.0f * resources.displayMetrics.density)
        val dm = resources.displayMetrics;
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setLineSpacing(dm.density*1, 1.0f) // 设置行间距（这里为 1dp）
            .build()
    }



    companion object {
        /**
         * Use this instead of the constructor, since it is the only place shown that fills config
         * and bitmap before the dialog is shown.
         */
        fun newInstance(
            configModel: ConfigResponseModel.ConfigModel,
            bitmapImage: Bitmap
        ): NpsIconThanksDialog {
            val f =
                NpsIconThanksDialog()
            f.config = configModel
            f.bitmap = bitmapImage
            return f
        }
    }


    /**
     * Moves sceneView from a translationY of one full screen height, which is off-screen below, to
     * half the screen height minus half the panel height over 300 ms. With heightPixels 2340 and
     * height 201 the target is 1170 - 100 = 1070, because height / 2 is integer division before
     * the float subtraction.
     */
    private fun startAnimation(dm: DisplayMetrics, height: Int) {
        val objectAnimator = ObjectAnimator.ofFloat(
            sceneView
        ,"translationY",
            dm.heightPixels.toFloat(),
            dm.heightPixels.toFloat() / 2 - height / 2)
        objectAnimator.duration = 300
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Animator also calls onAnimationEnd after a cancel, so a cancelled slide-in still
                // leads to the slide-out.
                outAnimation(dm,height)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        objectAnimator.start()
    }


    /**
     * Reverses startAnimation's path after a 2000 ms pause and takes 200 ms, so the panel stays on
     * screen for about 2.5 seconds in total.
     */
    fun outAnimation(dm: DisplayMetrics, height: Int){
        val objectAnimator = ObjectAnimator.ofFloat(
            sceneView
            ,"translationY",
            dm.heightPixels.toFloat() / 2 - height / 2,
            dm.heightPixels.toFloat())
        objectAnimator.duration = 200
        objectAnimator.startDelay = 2000;

        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Dismissing only after the slide-out completes keeps the panel visible until it
                // has left the screen.
                dismiss()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        objectAnimator.start()
    }


}
