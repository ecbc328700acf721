/*
 * Checks the mine area and the screens it opens. Each item either starts its screen or shows its
 * toast, and share sends a chooser carrying the share text. About must show the package line only
 * on the sixth icon tap, Feedback must accept only with both fields filled, and Privacy must load
 * the page bundled in the assets.
 */
package com.dorrania.scan

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import com.dorrania.scan.v2.fragment.mine.AboutAct
import com.dorrania.scan.v2.fragment.mine.FeedbackAct
import com.dorrania.scan.v2.fragment.mine.PrivacyAct
import com.qmuiteam.qmui.widget.webview.QMUIWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val ui = UiDriver()

    @Test
    fun eachItemDoesWhatItNames() {
        ui.start(MineAct::class.java)
        assertTrue(ui.texts().containsAll(listOf("万物识别", "关于我们", "检查更新", "意见反馈", "清除缓存", "隐私政策", "分享给朋友")))
        // Each of these items must start its own screen, and back returns for the next one.
        for ((item, screen) in listOf("关于我们" to AboutAct::class.java, "意见反馈" to FeedbackAct::class.java, "隐私政策" to PrivacyAct::class.java)) {
            ui.tap(item)
            assertEquals(screen, ui.top.javaClass)
            ui.back()
        }
        ui.tap("检查更新")
        assertEquals("当前已是最新版本", latestToast())
        ui.tap("清除缓存")
        assertEquals("缓存已清除", latestToast())
        ui.tap("分享给朋友")
        // Share leaves the app, so the chooser intent is read from the recorded external intents.
        val chooser = ui.external.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share text sits inside the intent the chooser wraps.
        @Suppress("DEPRECATION")
        assertEquals("万物识别赶紧去应用市场下载体验吧！", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        ui.tap("iv_back")
        assertTrue(ui.top.isFinishing)
    }

    @Test
    fun aboutShowsTheIconAndVersionAndThePackageAfterTheSixthTap() {
        ui.start(AboutAct::class.java)
        assertTrue(ui.texts().contains("版本号：6.0.5"))
        assertNotNull(ui.top.findViewById<ImageView>(R.id.app_icon).drawable)
        // Five taps must not reveal the package line; the sixth must.
        repeat(5) { ui.tap("app_icon") }
        assertFalse(ui.texts().contains("com.dorrania.scan:6005"))
        ui.tap("app_icon")
        assertTrue(ui.texts().contains("com.dorrania.scan:6005"))
        ui.tap("qmui_topbar_item_left_back")
        assertTrue(ui.top.isFinishing)
    }

    @Test
    fun feedbackIsThankedOnlyWithBothFieldsFilled() {
        ui.start(FeedbackAct::class.java)
        // An empty form is refused.
        ui.tap("提交")
        assertEquals("请填写反馈内容和联系方式", latestToast())
        (ui.find("feedback_edit_feedback") as EditText).setText("很好用")
        // Feedback without a contact is still refused.
        ui.tap("提交")
        assertEquals("请填写反馈内容和联系方式", latestToast())
        (ui.find("feedback_edit_qq") as EditText).setText("10000")
        // Only with both fields filled is the feedback thanked.
        ui.tap("提交")
        assertEquals("提交成功，感谢您的反馈！", latestToast())
        ui.back()
        assertTrue(ui.top.isFinishing)
    }

    @Test
    fun privacyLoadsThePageThatShipsWithTheApp() {
        ui.start(PrivacyAct::class.java)
        val url = shadowOf(ui.top.findViewById<QMUIWebView>(R.id.pp_web)).lastLoadedUrl
        assertEquals(UrlConst.getAppPrivacy(), url)
        // Removing the asset prefix opens the same file from the assets, so the test can check it
        // is the privacy page.
        val page = RuntimeEnvironment.getApplication().assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
        assertTrue(page.contains("隐私政策"))
        ui.tap("qmui_topbar_item_left_back")
        assertTrue(ui.top.isFinishing)
    }
}
