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
import android.widget.EditText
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The host's part of the start (Robolectric is the host): starts SplashActivity (then again with a
 * VIEW intent for -Dopen=<file>), accepts the privacy dialog, lets the app's own flow run, and for each screen
 * it reaches prints the visible texts and saves a PNG under target/screens/. -Dtaps=a,b taps, in
 * order, the shown view whose text is a (as a person would; "back" presses the back key, 允许/拒绝
 * answer a permission prompt, "=text" types into the first empty text field), saving the screen after
 * each tap, and prints each toast; "home" sends the shown screen to the background and brings it
 * back, "wait:N" keeps the app running for N seconds of real time. -Dstorage=<dir> is the phone's
 * storage; -Dwifi=on puts the device on Wi-Fi at 127.0.0.1.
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
        // The device's storage volume; -Dstorage=<dir> makes that directory the phone's storage,
        // its files known to the media store.
        ShadowEnvironment.addExternalDir("emulated")
        if (System.getProperty("wifi") == "on") AppFlow.network(true)
        System.getProperty("storage")?.takeIf { it.isNotEmpty() }?.let { dir ->
            ShadowEnvironment.setExternalStorageDirectory(File(dir).absoluteFile.toPath())
            MediaFiles.install().scan(*File(dir).absoluteFile.walk().filter { it.isFile }.toList().toTypedArray())
        }
        open(Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)))
        settle()
        // A file opened from another app: the first launch ignores it until the consent is given,
        // so it is opened, as a person would, once the app has been started.
        System.getProperty("open")?.takeIf { it.isNotEmpty() }?.let {
            println("== open $it from another app")
            val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(File(it).absoluteFile))
            open(Robolectric.buildActivity(SplashActivity::class.java, intent))
            lastName = ""
            settle()
        }
        System.getProperty("taps")?.split(",")?.filter { it.isNotBlank() }?.forEach { text ->
            if (text.trim() == "back") {
                println("== back")
                back()
            } else if (text.trim() == "home") {
                println("== home")
                controller!!.pause().stop()
                controller!!.restart().resume()
            } else if (text.trim().startsWith("wait:")) {
                println("== wait ${text.trim().substring(5)} s")
                keepRunning(text.trim().substring(5).toLong())
            } else if (text.startsWith("=")) {
                // Typing: the first shown empty text field takes the text.
                val field = roots().flatMap { fields(it) }.firstOrNull { it.text.isEmpty() }
                println("== type '${text.substring(1)}'" + if (field == null) ": no empty text field shown" else "")
                field?.setText(text.substring(1))
            } else if (text.trim() in setOf("允许", "拒绝") && shadowOf(current).lastRequestedPermission != null) {
                answer(text.trim() == "允许")
            } else {
                val root = roots().asReversed().firstOrNull { find(it, text.trim()) != null }
                val target = root?.let { find(it, text.trim()) }
                println("== tap '$text'" + if (target == null) ": not shown" else "")
                // The view under the text's centre that takes the tap: the text, a parent or a row behind it.
                val r = Rect().also { target?.getGlobalVisibleRect(it) }
                val view = root?.let { clickableAt(it, r.centerX(), r.centerY()) }
                // A person's tap on a disabled view does nothing.
                if (view?.isEnabled == false) println("== '$text' is disabled") else view?.performClick()
            }
            lastName = ""
            settle()
        }
    }

    private fun open(next: ActivityController<out Activity>) {
        // Android's order: the old screen pauses, the new one starts, then the old one stops.
        val old = controller?.apply { if (!get().isFinishing) pause() }
        controller = next.setup()
        current = controller!!.get()
        old?.apply { if (get().isFinishing) pause().stop().destroy() else { stop(); stack.add(this) } }
    }

    /** The back key: a screen that closes uncovers the one below it. */
    private fun back() {
        current!!.onBackPressed()
        idle()
        if (current!!.isFinishing && stack.isNotEmpty()) uncover()
    }

    /** The screen below the closed one comes back and gets the result the closed one set. */
    private fun uncover() {
        val closed = controller!!
        controller = stack.removeAt(stack.size - 1).restart().resume()
        current = controller!!.get()
        shadowOf(closed.get()).resultIntent?.let { shadowOf(current).receiveResult(closed.get().intent, shadowOf(closed.get()).resultCode, it) }
        closed.pause().stop().destroy()
    }

    /** The system's permission prompt: 允许 grants what the screen asked for, 拒绝 refuses it. */
    private fun answer(allow: Boolean) {
        val req = shadowOf(current).lastRequestedPermission
        println("== ${if (allow) "allow" else "deny"} ${req.requestedPermissions.joinToString()}")
        if (allow) shadowOf(current!!.application).grantPermissions(*req.requestedPermissions)
        current!!.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { if (allow) 0 else -1 })
    }

    private val stack = mutableListOf<ActivityController<out Activity>>()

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
            if (next == null) {
                // A screen that closed itself uncovers the one below it.
                if (current!!.isFinishing && stack.isNotEmpty()) { uncover(); return@repeat }
                return
            }
            if (next.component == null) {
                println("== (a system screen: ${next.action})")
                return@repeat
            }
            @Suppress("UNCHECKED_CAST")
            open(Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next))
        }
    }

    /** Runs the app's main loop for [seconds] of real time, opening the screens the app starts, then saves the screen. */
    private fun keepRunning(seconds: Long) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            capture()
            if (shadowOf(current).peekNextStartedActivity() != null || shadowOf(current!!.application).peekNextStartedActivity() != null ||
                (current!!.isFinishing && stack.isNotEmpty())) settle()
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

    private fun fields(v: View): List<EditText> = when {
        !v.isShown -> emptyList()
        v is EditText -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { fields(v.getChildAt(it)) }
        else -> emptyList()
    }

    private var toasts = 0

    private fun capture() {
        ShadowToast.shownToastCount().let { n ->
            if (n > toasts) println("== toast: ${ShadowToast.getTextOfLatestToast()}")
            toasts = n
        }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val name = current!!.javaClass.simpleName + if (dialog != null) "+dialog" else ""
        if (shot > 0 && dialog == lastDialog && name == lastName) return
        lastDialog = dialog
        lastName = name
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
        // Drawn first: a pager's scroll to the tapped page ends while it draws.
        println("== screen ${++shot}: $name")
        roots().forEach { root -> texts(root).forEach { println("   $it") } }
        File(out, "%02d-%s.png".format(shot, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private var lastName = ""

    private fun texts(v: View): List<String> = when {
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickableAt(v: View, x: Int, y: Int): View? {
        val r = Rect()
        if (!v.isShown || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null
        val inner = (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { clickableAt(g.getChildAt(it), x, y) } }
        return inner ?: v.takeIf { it.isClickable }
    }

    /** The topmost view showing [text]: children are searched from the one drawn last. */
    private fun find(v: View, text: String): View? = when {
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> null
        v is TextView && v.text?.toString()?.trim() == text -> v
        v is ViewGroup -> (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }.asReversed().firstNotNullOfOrNull { find(it, text) }
        else -> null
    }
}
