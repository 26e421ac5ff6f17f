/*
 * Shows a free text question as an EditText styled from the config colors, and drives the submit
 * button through changeButton. A required question starts with the button disabled and then
 * follows whether the text is non-empty, while an optional one enables it at once. answer()
 * returns the current text, which may be empty.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel.ConfigModel
import cn.solnevo.sdk.api.QuestionResponseModel.QuestionModel

internal class SolneVoTextView(
	question: QuestionModel,
	context: Context,
	config : ConfigModel,
	changeButton : (Boolean) -> Unit
) : SolneVoQuestionView(question, context, config) {

	private lateinit var editText: EditText

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_question_text, this)
		editText = findViewById(R.id.edit)

		val dm = resources.displayMetrics

		val strokeWidth = 2 * dm.density
		// ANDing with 0x4dffffff caps the alpha at 0x4d, so an opaque text color gives a faint
		// outline, and the hint uses 0x4c the same way.
		val strokeColor = config.textColor() and 0x4dffffff
		val fillColor = config.backgroundColor()

		val gd = GradientDrawable()
		gd.setColor(fillColor)
		// The radius is 15 raw pixels, unlike the stroke, which scales with density.
		gd.cornerRadius = 15f
		gd.setStroke(strokeWidth.toInt(), strokeColor)
		editText.background = gd
		editText.setTextColor(config.textColor())
		editText.setHintTextColor(config.textColor() and 0x4cffffff)

		if (question.is_required == 1) {
			changeButton.invoke(false)
			editText.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence?,
					start: Int,
					count: Int,
					after: Int
				) {}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

				override fun afterTextChanged(s: Editable?) {
					if (s != null) {
						changeButton.invoke(s.isNotEmpty())
					}
				}
			})
		} else {
			changeButton.invoke(true)
		}
	}

	override fun answer(): Any {
		return editText.text.toString()
	}

}
