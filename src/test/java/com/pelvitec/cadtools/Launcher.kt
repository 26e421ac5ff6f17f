package com.pelvitec.cadtools

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvitec.cadtools.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The host's part of the start (Robolectric is the host): starts SplashActivity (with a VIEW intent
 * for -Dopen=<file>), accepts the privacy dialog, lets the app's own flow run, and for each screen
 * it reaches prints the visible texts and saves a PNG under target/screens/. -Dtaps=a,b taps, in
 * order, the shown view whose text is a (as a person would), saving the screen after each tap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    private val out = File(System.getProperty("screens", "target/screens")).apply { deleteRecursively(); mkdirs() }
    private var shot = 0
    private var current: Activity? = null
    private var controller: ActivityController<out Activity>? = null
    private var lastDialog: Dialog? = null

    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN)
        System.getProperty("open")?.takeIf { it.isNotEmpty() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.fromFile(File(it).absoluteFile)
        }
        open(Robolectric.buildActivity(SplashActivity::class.java, intent))
        settle()
        System.getProperty("taps")?.split(",")?.filter { it.isNotBlank() }?.forEach { text ->
            val target = roots().asReversed().firstNotNullOfOrNull { find(it, text.trim()) }
            println("== tap '$text'" + if (target == null) ": not shown" else "")
            generateSequence(target) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
            lastName = ""
            settle()
        }
    }

    private fun open(next: ActivityController<out Activity>) {
        // Android's order: the old screen pauses, the new one starts, then the old one stops.
        val old = controller?.apply { if (!get().isFinishing) pause() }
        controller = next.setup()
        current = controller!!.get()
        old?.apply { if (get().isFinishing) pause().stop().destroy() else stop() }
    }

    /** Runs the app's flow until no new activity starts, capturing each screen and dialog it shows. */
    private fun settle() {
        repeat(20) {
            idle()
            capture()
            val privacy = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_sure)
            if (privacy != null && current is SplashActivity) {
                println("== accept the privacy dialog")
                privacy.performClick()
                idle()
                capture()
            }
            val next = shadowOf(current).nextStartedActivity ?: shadowOf(current!!.application).nextStartedActivity
            if (next == null) return
            @Suppress("UNCHECKED_CAST")
            open(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next))
        }
    }

    private fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200)) }
    }

    private fun roots(): List<View> {
        val list = mutableListOf(current!!.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { list.add(it.window!!.decorView) }
        return list
    }

    private fun capture() {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val name = current!!.javaClass.simpleName + if (dialog != null) "+dialog" else ""
        if (shot > 0 && dialog == lastDialog && name == lastName) return
        lastDialog = dialog
        lastName = name
        println("== screen ${++shot}: $name")
        roots().forEach { root -> texts(root).forEach { println("   $it") } }
        val base = current!!.window.decorView
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        base.draw(canvas)
        if (dialog != null) {
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            val d = dialog.window!!.decorView
            canvas.save()
            canvas.translate((bitmap.width - d.width) / 2f, (bitmap.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        File(out, "%02d-%s.png".format(shot, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private var lastName = ""

    private fun texts(v: View): List<String> = when {
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> null
        v is TextView && v.text?.toString()?.trim() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
