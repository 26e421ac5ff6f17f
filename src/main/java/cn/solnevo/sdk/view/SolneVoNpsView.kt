/*
 * Builds the score buttons for a question and reports the chosen score through answer. The "ces"
 * type gives buttons 1 to 5, and any other type gives 0 to 10. Button widths in dp come from
 * viewWidth, large and config.type(), and the buttons go into one row or are split across two. A
 * tap fills the tapped button and every lower one with the primary colour, resets the higher ones,
 * and passes the tapped number on. The low and high legends go either beside the top row or under
 * the rows, depending on large and the score range.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.QuestionResponseModel

class SolneVoNpsView(
    question: QuestionResponseModel.QuestionModel,
    context: Context,
    config: ConfigResponseModel.ConfigModel,large:Boolean,viewWidth:Int,
    answer:(Int)->Unit)
    : SolneVoQuestionView(question,context,config){


    /**
     * Buttons are added in score order, so a button's index is its score minus start.
     */
    private val buttonArray = ArrayList<TextView>()
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_nps, this)
        val leftText = rootView.findViewById<TextView>(R.id.left_text)
        val leftBottomText = rootView.findViewById<TextView>(R.id.left_bottom_text)
        val rightText = rootView.findViewById<TextView>(R.id.right_text)
        val rightBottomText = rootView.findViewById<TextView>(R.id.right_bottom_text)
        var buttonSpace = 5
        // This default fits six buttons per row and survives only for a non-"ces" question that is
        // not large and whose config.type() is not 2. For a viewWidth of 360 it gives 250 / 6 =
        // 41.
        var buttonWidth = ((viewWidth - 40 - 70) / 6.0).toInt()
        var start = 0
        var max = 10
        var buttonHeight = 44

        // buttonSpace is used both in the dp width formula below and as raw pixel margins in
        // setMargins.
        if (question.type == "ces"){
            buttonSpace = if (large){
                8
            }else{
                11
            }
        }else{
            buttonSpace = if (large){
                5
            }else{
                7
            }
        }
        if (question.type=="ces"){
            start = 1
            max = 5
            // For a viewWidth of 360 the non-large width is (360 - 156) / 5 = 40.
            buttonWidth = if (large){
                44
            }else{
                ((viewWidth - 68 - 88) / 5.0).toInt()
            }
        }else if (large){
            // This fits all eleven buttons in one row and uses a fixed 10 for spacing instead of
            // buttonSpace. For a viewWidth of 360 it gives 242 / 11 = 22.
            buttonWidth = ((viewWidth - 18 - 10 * 10) / 11.0).toInt()
        }else{
            if (config.type() == 2) {
                // With buttonSpace 7 and a viewWidth of 360 this gives (360 - 18 - 70) / 11 = 24,
                // enough for one row of eleven.
                buttonWidth = ((viewWidth - 18 - buttonSpace * 10) / 11.0).toInt()
            }
        }

        val topLine = rootView.findViewById<LinearLayout>(R.id.top_button_line)
        val bottomLine = rootView.findViewById<LinearLayout>(R.id.bottom_button_line)
        val displayMetrics = resources.displayMetrics

        for (i in start..max) {
            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            textView.text = i.toString()
            // Masking the alpha byte with 0xBF keeps the RGB and caps opacity at 0xBF, so an
            // opaque colour becomes about 75% opaque.
            textView.setTextColor(config.textColor() and 0xBFFFFFFF.toInt())
            // This mask keeps the RGB but only the low four bits of alpha, so an opaque 0xFF333333
            // becomes a faint 0x0F333333 background.
            val idleColor = config.textColor() and 0xFFFFFFF
            val shape = GradientDrawable()
            shape.setColor(idleColor)
            shape.cornerRadius = 4 * displayMetrics.density
            textView.background = shape
            val layoutParams = LinearLayout.LayoutParams(
                (buttonWidth * displayMetrics.density).toInt(),
                (buttonHeight * displayMetrics.density).toInt()
            )
            layoutParams.setMargins(buttonSpace, 0, buttonSpace, 0)
            textView.layoutParams = layoutParams
            // In the two-row layout, scores 0 to 5 go on the top row and 6 to 10 go on the bottom.
            // "ces" buttons never exceed 5, so they always stay on top.
            if (i < 6 || large || config.type() == 2) {
                topLine.addView(textView)
            } else {
                bottomLine.addView(textView)
            }
            buttonArray.add(textView)
            textView.setOnClickListener {
                val btn = it as TextView
                // For "ces" a tap on 3 gives index 2, so buttons 1, 2 and 3 are filled.
                val value = btn.text.toString().toInt() - start
                // Every button from the first up to the tapped one is filled with the primary
                // colour; the ones after it go back to the idle look.
                for (z in 0..value) {
                    val tv = buttonArray[z]
                    val drawable = GradientDrawable()
                    drawable.setColor(config.primaryColor())
                    drawable.cornerRadius = 4 * displayMetrics.density
                    tv.background = drawable
                    tv.setTextColor(Color.WHITE)
                }
                for (z in value + 1 until buttonArray.size) {
                    val tv = buttonArray[z]
                    val drawable = GradientDrawable()
                    drawable.setColor(idleColor)
                    drawable.cornerRadius = 4 * displayMetrics.density
                    tv.background = drawable
                    tv.setTextColor(config.textColor() and 0xBFFFFFFF.toInt())
                }
                // The listener reports the number shown on the button, not its index.
                answer(btn.text.toString().toInt())
            }
            if (i == max) {
                break
            }
        }

        // The bottom row stays only for the non-large 0 to 10 layout, because that is the only
        // case that puts buttons in it.
        if (large) {
            bottomLine.visibility = View.GONE
        } else {
            if (max == 5) bottomLine.visibility = View.GONE
        }
        // Only a large "ces" question uses the side legends. Every other combination shows the
        // legends in the bottom pair and hides the side pair.
        if (large) {
            if (max == 5) {
                leftText.text = question.low_legend
                rightText.text = question.high_legend
                leftBottomText.visibility = View.GONE
                rightBottomText.visibility = View.GONE
                leftText.setTextColor(config.textColor())
                rightText.setTextColor(config.textColor())
            } else {
                leftBottomText.text = question.low_legend
                rightBottomText.text = question.high_legend
                leftText.visibility = View.GONE
                rightText.visibility = View.GONE
                leftBottomText.setTextColor(config.textColor())
                rightBottomText.setTextColor(config.textColor())
            }
        } else {
            if (max == 5) {
                leftBottomText.text = question.low_legend
                rightBottomText.text = question.high_legend
                leftText.visibility = View.GONE
                rightText.visibility = View.GONE
                leftBottomText.setTextColor(config.textColor())
                rightBottomText.setTextColor(config.textColor())
            } else {
                leftBottomText.text = question.low_legend
                rightBottomText.text = question.high_legend
                leftText.visibility = View.GONE
                rightText.visibility = View.GONE
                leftBottomText.setTextColor(config.textColor())
                rightBottomText.setTextColor(config.textColor())
            }
        }
    }

}
