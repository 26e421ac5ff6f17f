/*
 * Shows a picture rating question as a row with one PicItem per picRatingList entry, in list
 * order, inside button_line. Every face shares the same answer callback, so a tap reports that
 * face's value.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel.ConfigModel
import cn.solnevo.sdk.api.QuestionResponseModel.QuestionModel

internal class PicQuestionView(
	question: QuestionModel,
	context: Context,
	config: ConfigModel,
	answer: (Int) -> Unit
) : SolneVoQuestionView(question, context, config) {

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_pic_question, this)
		val layout = findViewById<LinearLayout>(R.id.button_line)
		for (rating in question.picRatingList) {
			layout.addView(PicItem(rating, context, config, answer))
		}
	}

}
