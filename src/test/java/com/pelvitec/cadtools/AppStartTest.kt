/*
 * Launches the app, accepts the privacy dialog and reaches the main screen, then checks that each
 * of the three bottom tabs moves the pager to its page and is the only tab drawn as selected.
 */
package com.pelvitec.cadtools

import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.pelvitec.cadtools.global_tools.SpUtils
import com.pelvitec.cadtools.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun privacyConsentLeadsToMainWhoseTabsSwitchPages() {
        val splash = AppFlow.launch()
        // Accepting the dialog stores this flag, and the splash screen finishes once it has
        // started main.
        assertTrue(SpUtils.getBoolean("hidePrivateDialog", false))
        assertTrue(splash.get().isFinishing)
        val main = AppFlow.next(splash.get(), MainActivity::class.java).get()
        val tabs = listOf(main.binding.tvHome, main.binding.tvDrawing, main.binding.tvMine)
        val icons = listOf(R.drawable.ic_home_select, R.drawable.ic_drawing_select, R.drawable.ic_mine_select)
        // The order 1, 2, 0 makes every click a real switch away from another page, ending back on
        // the first.
        for (page in listOf(1, 2, 0)) {
            tabs[page].performClick()
            AppFlow.idle()
            assertEquals(page, main.binding.mainViewPager.currentItem)
            tabs.forEachIndexed { i, tab -> assertEquals(i == page, isSelected(tab, icons[i])) }
        }
    }

    /**
     * Fails if a tab's text colour and its top icon disagree; drawables from one resource share a
     * ConstantState, so comparing them tells which icon is set.
     */
    private fun isSelected(tab: TextView, selectIcon: Int): Boolean {
        val color = ContextCompat.getColor(tab.context, R.color.selectColor)
        val icon = AppCompatResources.getDrawable(tab.context, selectIcon)!!.constantState
        val top = tab.compoundDrawables[1]!!.constantState
        assertEquals(tab.currentTextColor == color, top == icon)
        return tab.currentTextColor == color
    }
}
