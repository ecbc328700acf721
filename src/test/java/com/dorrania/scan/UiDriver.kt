package com.dorrania.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Drives the app under Robolectric as a user would: the activities it starts are opened on top,
 * finished ones close, views are found by their text, description or id name and tapped, and
 * intents that leave the app are kept in [external].
 */
class UiDriver {
    /**
     * Kept in start order. The last one is the activity shown, and top throws when none was
     * started.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    val external = mutableListOf<Intent>()
    val top: Activity get() = stack.last().get()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        stack += controller
        settle()
        return controller.get()
    }

    /** Runs the main looper, its clock keeping pace, for about [millis]. */
    fun settle(millis: Long = 300) {
        // idleFor moves the looper clock 20 ms per round while the sleep gives background threads
        // real time, so posted delays and network replies both progress.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Settles until [done] holds, for at most [millis]. */
    fun until(millis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        // done is checked before settling, so a condition that already holds costs no time. On
        // timeout the failure lists the shown texts.
        while (!done() && System.currentTimeMillis() < end) settle(50)
        check(done()) { "not reached in $millis ms; shown: ${texts()}" }
    }

    @Suppress("UNCHECKED_CAST")
    private fun follow() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            // Robolectric only records started activities. Each is consumed here once and opened
            // or kept.
            val intent = shadowOf(app).nextStartedActivity ?: break
            val name = intent.component?.className
            // Only intents naming a class in this package are opened. Choosers, pickers and other
            // apps' intents land in external.
            if (name != null && intent.component!!.packageName == app.packageName) {
                stack += Robolectric.buildActivity(javaClass.classLoader!!.loadClass(name) as Class<Activity>, intent).setup()
            } else {
                external += intent
            }
        }
        // The first activity is never popped, so top always has one. Finished ones go through
        // pause, stop and destroy.
        while (stack.size > 1 && top.isFinishing) stack.removeAt(stack.size - 1).pause().stop().destroy()
    }

    /**
     * A hidden view hides its whole subtree, so find and texts see only what is on screen.
     */
    fun views(root: View = top.window.decorView): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun find(name: String, index: Int = 0): View {
        val matches = views().filter { v ->
            (v is TextView && v.text.toString() == name) || v.contentDescription?.toString() == name ||
                    (v.id > 0 && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == name)
        }
        return matches.getOrNull(index) ?: error("no '$name' #$index on ${top.javaClass.simpleName}; shown: ${texts()}")
    }

    /** Taps the view, or the nearest clickable view around it. */
    fun tap(name: String, index: Int = 0) {
        var view: View? = find(name, index)
        // Text usually sits in a non-clickable child, so the tap goes to the nearest clickable
        // ancestor.
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "'$name' is in nothing clickable" }.performClick()
        settle()
    }

    fun back() {
        top.onBackPressed()
        settle()
    }

    /** Answers the last image picker the app opened with [file], or cancels it when null. */
    fun pick(file: File?) {
        // Throws unless a picker was opened. The result goes to top, which must be the activity
        // that opened it.
        val picker = external.last { it.action == Intent.ACTION_GET_CONTENT }
        val result = file?.let { Intent().setData(Uri.fromFile(it)) }
        shadowOf(top).receiveResult(picker, if (file == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        settle()
    }

    /**
     * QMUIQQFaceView is not a TextView, so its text is read separately.
     */
    fun texts(): List<String> =
        views().mapNotNull { (it as? TextView)?.text ?: (it as? QMUIQQFaceView)?.text }.map { it.toString().trim() }.filter { it.isNotEmpty() }

    /** Writes a PNG of the top screen. */
    fun shot(file: File) {
        val decor = top.window.decorView
        // createBitmap throws on a zero size, so the screen must have been laid out.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The latest toast's text, also for toasts that show it in a view of their own (utilcode's). */
fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
    ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
