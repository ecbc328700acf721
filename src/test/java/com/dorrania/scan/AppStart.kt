/*
 * Drives the app step by step from one JUnit run. ModelServer is started and its URL is put in
 * scan.model.url before MainActivity opens. Each step is parsed and passed to UiDriver, and report
 * prints what changed afterwards.
 */
package com.dorrania.scan

import android.widget.EditText
import com.dorrania.scan.v2.MainActivity
import modelstub.ModelServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start (see README): MainActivity under Robolectric with the model stand-in running, then the
 * steps of -Dsteps, separated by ';': tap NAME[#n], type NAME TEXT, pick FILE, cancel, back,
 * wait SECONDS. After each, what the screen shows is printed and drawn to target/screens/NN.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class AppStart {
    /**
     * Toast count already printed, so report mentions only a toast that appeared since the
     * previous step.
     */
    private var toasts = 0
    /**
     * Number of system intents already printed; report prints only the ones after this index.
     */
    private var external = 0

    @Test
    fun start() {
        val model = ModelServer.start()
        // Set before the first activity starts, so anything that reads scan.model.url sees this
        // server.
        System.setProperty("scan.model.url", model.url())
        // Screens from earlier runs are deleted, so the folder holds only this run's screenshots.
        val out = File("target/screens").apply { deleteRecursively() }
        val ui = UiDriver()
        ui.start(MainActivity::class.java)
        report(ui, File(out, "00.png"), "start")
        // Empty parts are dropped, so an unset property or a trailing ';' adds no step.
        val steps = System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            val arg = step.substringAfter(' ', "").trim()
            // tap splits at the last '#' and defaults the index to 0, so "tap 提交#1" taps index 1.
            // wait takes seconds, so 1.5 becomes 1500 ms.
            when (step.substringBefore(' ')) {
                "tap" -> ui.tap(arg.substringBeforeLast('#'), arg.substringAfterLast('#', "0").toInt())
                "type" -> (ui.find(arg.substringBefore(' ')) as EditText).setText(arg.substringAfter(' '))
                "pick" -> ui.pick(File(arg))
                "cancel" -> ui.pick(null)
                "back" -> ui.back()
                "wait" -> ui.settle((arg.toDouble() * 1000).toLong())
                else -> error("unknown step: $step")
            }
            // Step screens are numbered from 01, two digits wide, after the start shot 00.
            report(ui, File(out, "%02d.png".format(i + 1)), step)
        }
        model.stop()
    }

    private fun report(ui: UiDriver, png: File, step: String) {
        ui.shot(png)
        println("== $step -> ${ui.top.javaClass.simpleName} ($png)")
        ui.texts().flatMap { it.lines() }.forEach { println("   | $it") }
        // shownToastCount only grows, so a rise since the last report means a new toast appeared.
        ShadowToast.shownToastCount().let { n -> if (n > toasts) println("   toast: ${latestToast()}"); toasts = n }
        ui.external.drop(external).forEach { println("   to the system: ${it.action} ${it.type ?: ""} ${it.data ?: ""} ${it.extras?.keySet() ?: ""}") }
        external = ui.external.size
    }
}
