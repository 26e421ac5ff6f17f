/*
 * Lays out a choice question as a two-span grid. It orders the options, optionally shuffled, and
 * measures each text to decide whether it fits a half-width cell or needs a full row. It then
 * sizes the RecyclerView to the measured total, capped at maxHeight. SelectNpsAdapter works on
 * this same NpsSelectModel list, so answer() reads the flags it toggles.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel.ConfigModel
import cn.solnevo.sdk.api.QuestionResponseModel.QuestionModel
import kotlin.math.min

internal class SolneVoSelectView(
	question: QuestionModel,
	context: Context,
	config: ConfigModel,
	large: Boolean,
	viewWidth: Int,
	maxHeight: Int,
	checkbox: Boolean,
	val changeButton: (Boolean) -> Unit,
	val selectResult: (String) -> Unit
) : SolneVoQuestionView(question, context, config) {
	
	private val list = ArrayList<NpsSelectModel>()
	private lateinit var recyclerView : RecyclerView

	init {
		LayoutInflater.from(context).inflate(R.layout.layout_question_select, this)
		
		val dm = resources.displayMetrics
		
		val rating = ArrayList<String>()
		
		// Picking a random index and removing it until none are left gives each ordering an equal
		// chance.
		if (question.is_option_random == 1) {
			val cacheList = ArrayList<String>()
			cacheList.addAll(question.rating_list)
			while (cacheList.isNotEmpty()) {
				val index: Int = (cacheList.indices).random()
				rating.add(cacheList[index])
				cacheList.removeAt(index)
			}
		} else rating.addAll(question.rating_list)
		
		var half = false
		var totalHeight = 0f
		
		for (str in rating) {
			
			if (large) {
				
				// Widths here are in dp. With viewWidth 360, innerWidth is 312, which gives 144dp
				// of text width in a half cell and 300dp in a full row; 32dp is then added to each
				// measured height.
				val innerWidth = viewWidth - 18 - 18 - 12
				
				val halfHeight = getHeight(str, ((innerWidth / 2 - 12) * dm.density).toInt()) + 24 * dm.density + 8 * dm.density
				val fullHeight = getHeight(str, ((innerWidth - 12) * dm.density).toInt()) + 24 * dm.density + 8 * dm.density
				
				// Equal heights mean the text wraps no further in a half cell, so the item is
				// paired. The first item of a pair is left and adds its height, and the second
				// adds nothing because it shares that row.
				if (halfHeight == fullHeight) {
					if (!half) {
						totalHeight += halfHeight
					}
					half = !half
					list.add(NpsSelectModel(str, viewWidth / 2 * dm.density, halfHeight, double = true, left = half))
				} else {
					// A full row closes any open pair, so the next half item starts a new row.
					totalHeight += fullHeight
					half = false
					list.add(NpsSelectModel(str, viewWidth * dm.density, fullHeight, double = false, left = false))
				}
				
			} else {
				
				// Without large, every option takes a full row, measured at viewWidth minus 64dp.
				val height = getHeight(str, ((viewWidth - 20 * 2 - 12 * 2) * dm.density).toInt()) + 24 * dm.density + 8 * dm.density
				totalHeight += height
				list.add(NpsSelectModel(str, viewWidth * dm.density, height, double = false, left = false))
				
			}
		}
		
		recyclerView = findViewById(R.id.recycler)
		
		val gridLayoutManager = GridLayoutManager(context, 2)
		gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			// Paired items take one of the two spans, and all others take both.
			override fun getSpanSize(position: Int): Int {
				return if (list[position].double) {
					1
				} else 2
			}
		}
		
		recyclerView.layoutManager = gridLayoutManager
		recyclerView.adapter = SelectNpsAdapter(list, config, checkbox, dm, large, {
			changeButton.invoke(it)
		}, {
			selectResult.invoke(it)
		})

		val layoutParam = recyclerView.layoutParams
		
		layoutParam.width = (viewWidth * dm.density).toInt()
		// Beyond maxHeight the list scrolls instead of growing.
		layoutParam.height = min(totalHeight, maxHeight * dm.density).toInt()
		
		// The thumb drawable setter exists only from API 29. The thumb keeps the text color with
		// its alpha masked by 0x5f, and with fading off the bar stays visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			val drawable = GradientDrawable()
			drawable.setColor(config.textColor() and 0x5fffffff)
			recyclerView.verticalScrollbarThumbDrawable = drawable
		}
		recyclerView.isScrollbarFadingEnabled = false
		recyclerView.scrollBarFadeDuration = 0
		
		recyclerView.layoutParams = layoutParam
	}
	
	/**
	 * Returns the selected texts in display order, or an empty list if none are selected.
	 */
	override fun answer(): Any {
		val selected = ArrayList<String>()
		for (model in list) {
			if (model.select) {
				selected.add(model.str)
			}
		}
		return selected
	}

	/**
	 * Returns the pixel height of text wrapped at width, using a 16dp text size and 1dp of extra
	 * line spacing.
	 */
	private fun getHeight(text: String, width: Int) : Int {
		val textPaint = TextPaint()
		textPaint.isAntiAlias = true
		textPaint.textSize = 16 * resources.displayMetrics.density
		return StaticLayout.Builder
			.obtain(text, 0, text.length, textPaint, width)
			.setLineSpacing(
				1 * resources.displayMetrics.density,
				1f
			).build().height
	}

}
