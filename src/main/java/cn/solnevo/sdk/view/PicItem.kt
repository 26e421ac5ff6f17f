/*
 * Builds one tappable face option for a picture rating question. It inflates the item layout and
 * picks a plain face and a highlighted face by the rating value, 1 to 5. On a tap it swaps to the
 * highlighted face, turns the label black and passes the value to the answer callback.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel.ConfigModel
import cn.solnevo.sdk.api.QuestionResponseModel.PicRating

internal class PicItem(
	picRating: PicRating,
	context: Context,
	var config: ConfigModel,
	answer: (Int) -> Unit
) : LinearLayout(context) {

	init {
		LayoutInflater.from(context).inflate(R.layout.item_pic_nps, this)

		val image = findViewById<ImageView>(R.id.pic_image)
		val selectImage = findViewById<ImageView>(R.id.pic_select_image)
		val picText = findViewById<TextView>(R.id.pic_text)

		picText.setTextColor(config.textColor())
		// The highlighted face stays hidden until this item is tapped.
		selectImage.visibility = GONE

		// Values outside 1 to 5 match no branch, so both images keep whatever the layout sets.
		when (picRating.value) {
			1 -> {
				image.setImageResource(R.mipmap.face1)
				selectImage.setImageResource(R.mipmap.face1on)
			}
			2 -> {
				image.setImageResource(R.mipmap.face2)
				selectImage.setImageResource(R.mipmap.face2on)
			}
			3 -> {
				image.setImageResource(R.mipmap.face3)
				selectImage.setImageResource(R.mipmap.face3on)
			}
			4 -> {
				image.setImageResource(R.mipmap.face4)
				selectImage.setImageResource(R.mipmap.face4on)
			}
			5 -> {
				image.setImageResource(R.mipmap.face5)
				selectImage.setImageResource(R.mipmap.face5on)
			}
		}

		picText.text = picRating.content

		setOnClickListener {
			selectImage.visibility = VISIBLE
			image.visibility = GONE
			picText.setTextColor(Color.BLACK)
			answer.invoke(picRating.value)
		}
	}

}
