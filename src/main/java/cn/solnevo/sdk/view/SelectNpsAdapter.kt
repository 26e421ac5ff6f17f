/*
 * Binds the rows of a single or multiple choice question, drawing each row from a precomputed
 * NpsSelectModel size and select flag. A tap flips the flag on the model and rebinds every row. In
 * multiple mode the host learns whether any choice is still selected, and in single mode the
 * tapped text goes straight to selectResult.
 */
package cn.solnevo.sdk.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel.ConfigModel

/**
 * 多选/单选题的adapter
 * @param selectList 文字内容的list
 * @param config API拉取的config内容
 * @param checkbox 是否为多选题
 * @param dm [resources.displayMetrics]
 * @param large 是否为大屏幕
 * @param changeButton 让按钮改变是否可以点击的方法
 * @param selectResult 单选题拿到答案后提交的方法
 */
internal class SelectNpsAdapter(
	selectList : ArrayList<NpsSelectModel>,
	val config: ConfigModel,
	private val checkbox: Boolean,
	private val dm : DisplayMetrics,
	private val large : Boolean,
	val changeButton: (Boolean) -> Unit,
	val selectResult: (String) -> Unit
) : RecyclerView.Adapter<SelectNpsAdapter.ViewHolder>() {
	
	/**
	 * This is the same list instance SolneVoSelectView holds, so the select flags toggled here
	 * are what its answer reads.
	 */
	private val list = selectList

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(
			LayoutInflater.from(
				parent.context
			).inflate(R.layout.item_select_nps,
				parent, false)
		)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		
		val item = list[position]
		holder.textView.text = item.str

		// Width and height are pixel values precomputed by SolneVoSelectView, so content does not
		// size the row.
		val backgroundParams = holder.background.layoutParams
		backgroundParams.width = item.width.toInt()
		backgroundParams.height = item.height.toInt()
		holder.background.layoutParams = backgroundParams

		val gd = GradientDrawable()
		if (item.select) {
			gd.setColor(config.primaryColor())
			holder.textView.setTextColor(Color.WHITE)
		} else {
			holder.textView.setTextColor(config.textColor())
			// 0xfffffff has seven f digits, so alpha becomes at most 0x0f, a faint tint of the
			// text color.
			gd.setColor(config.textColor() and 0xfffffff)
		}
		// Corners are 4dp, which is 8px at density 2.
		gd.cornerRadius = 4f * dm.density
		holder.relative.background = gd

		val layoutParams = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

		// Margins are in dp. A paired item on the left gets 18 outside and 6 inside, and the right
		// one gets the mirror, so the two halves sit 12dp apart. Single large rows get 18 on both
		// sides and other rows 20, with 4 at top and bottom in every case. At density 3, 18dp
		// becomes 54px.
		if (large) {
			if (item.double) {
				if (item.left) {
					val outerMargin = (18 * dm.density).toInt()
					layoutParams.setMargins(outerMargin, (4 * dm.density).toInt(), (6 * dm.density).toInt(), (4 * dm.density).toInt())
				} else {
					val outerMargin = (18 * dm.density).toInt()
					layoutParams.setMargins((6 * dm.density).toInt(), (4 * dm.density).toInt(), outerMargin, (4 * dm.density).toInt())
				}
			} else {
				val outerMargin = (18 * dm.density).toInt()
				layoutParams.setMargins(outerMargin, (4 * dm.density).toInt(), outerMargin, (4 * dm.density).toInt())
			}
		} else {
			val outerMargin = (20 * dm.density).toInt()
			layoutParams.setMargins(outerMargin, (4 * dm.density).toInt(), outerMargin, (4 * dm.density).toInt())
		}
		
		holder.relative.layoutParams = layoutParams

		// Each tap flips the flag, so tapping a selected row again clears it.
		holder.background.setOnClickListener {
			item.select = !item.select

			if (checkbox) {
				// Rebinding every row redraws the colors from the flags, and the button is enabled
				// only while at least one model is selected.
				notifyDataSetChanged()
				var gotAnswer = false
				for (model in list) {
					if (model.select) {
						gotAnswer = true
					}
				}
				changeButton.invoke(gotAnswer)
			} else {
				// In single mode the tapped text is reported on every tap.
				notifyDataSetChanged()
				selectResult.invoke(item.str)
			}
		}
	}
	
	override fun getItemCount(): Int {
		return list.size
	}
	
	/**
	 * Holds the label, the LinearLayout that takes the rounded fill and the margins, and the
	 * RelativeLayout that is sized and receives taps.
	 */
	inner class ViewHolder(view : View) : RecyclerView.ViewHolder(view) {
		
		val textView : TextView = view.findViewById(R.id.text)
		val relative :LinearLayout = view.findViewById(R.id.relative)
		var background: RelativeLayout = view.findViewById(R.id.background)
		
	}

}
