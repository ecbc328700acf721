/*
 * Tests WebPage, the activity started by WebPage.startUrl with a title, a link, and cache and
 * JavaScript flags. Each test opens it from the intent startUrl sent. It then calls the WebView's
 * clients, its shadow and its JavaScript bridge by hand. Finally it checks the title view, the
 * settings, the activities started and whether the page is finishing.
 */
package com.dorrania.scan

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * startUrl only sends an intent, which is taken from the application shadow and built into a
     * live activity.
     */
    private fun open(title: String?, link: String?, cache: Boolean = true, js: Boolean = true): WebPage {
        WebPage.startUrl(app, title, link, cache, js)
        return Robolectric.buildActivity(WebPage::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun web(page: WebPage) = page.findViewById<WebView>(R.id.web)

    /**
     * A fixed main-frame GET request, so shouldOverrideUrlLoading can be called without a real
     * page.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aBlankLinkIsRefusedAndAnIntentWithoutOneCloses() {
        // A link of one space counts as empty: no activity starts, and a toast says so.
        WebPage.startUrl(app, "标题", " ")
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("链接地址为空", latestToast())
        // Without a link extra, the activity finishes during setup.
        val page = Robolectric.buildActivity(WebPage::class.java, Intent(app, WebPage::class.java)).setup().get()
        assertTrue(page.isFinishing)
    }

    @Test
    fun extrasDefaultToCacheAndJavaScriptOnAndTheTitleToLoading() {
        // Omitted flags mean JavaScript on and the default cache mode. With no title, the view
        // shows 加载中... until the page reports its own.
        val page = open(null, "https://example.org/a")
        assertEquals("加载中...", page.findViewById<TextView>(R.id.page_title).text)
        assertTrue(web(page).settings.javaScriptEnabled)
        assertEquals(WebSettings.LOAD_DEFAULT, web(page).settings.cacheMode)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(page).settings.mixedContentMode)
        assertEquals("https://example.org/a", shadowOf(web(page)).lastLoadedUrl)
        web(page).webChromeClient!!.onReceivedTitle(web(page), "页面标题")
        assertEquals("页面标题", page.findViewById<TextView>(R.id.page_title).text)

        val plain = open("给定标题", "https://example.org/b", cache = false, js = false)
        assertFalse(web(plain).settings.javaScriptEnabled)
        assertEquals(WebSettings.LOAD_NO_CACHE, web(plain).settings.cacheMode)
        web(plain).webChromeClient!!.onReceivedTitle(web(plain), "页面标题")
        // A given title wins over the page's.
        assertEquals("给定标题", plain.findViewById<TextView>(R.id.page_title).text)
    }

    @Test
    fun backStepsThroughThePageHistoryThenClosesAndCloseCloses() {
        val page = open("标题", "https://example.org/a")
        shadowOf(web(page)).setCanGoBack(true)
        // Back steps through the history while canGoBack holds and finishes the activity only once
        // it does not. Close finishes regardless.
        page.findViewById<View>(R.id.back).performClick()
        assertEquals(1, shadowOf(web(page)).goBackInvocations)
        assertFalse(page.isFinishing)
        shadowOf(web(page)).setCanGoBack(false)
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)

        val other = open("标题", "https://example.org/a")
        shadowOf(web(other)).setCanGoBack(true)
        other.findViewById<View>(R.id.close).performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun webLinksStayAndOtherSchemesGoToTheSystem() {
        val page = open("标题", "https://example.org/a")
        val client = web(page).webViewClient
        // http(s) links load in the same WebView; returning true means the WebView does not load
        // them itself.
        assertTrue(client.shouldOverrideUrlLoading(web(page), request("https://example.org/next")))
        assertEquals("https://example.org/next", shadowOf(web(page)).lastLoadedUrl)
        // Other schemes leave as intents with the URL as data: tel dials, mailto composes and
        // anything else is viewed.
        for ((url, action) in listOf("tel:10086" to Intent.ACTION_DIAL, "mailto:a@example.org" to Intent.ACTION_SENDTO, "weixin://dl/chat" to Intent.ACTION_VIEW)) {
            assertTrue(client.shouldOverrideUrlLoading(web(page), request(url)))
            val sent = shadowOf(page).nextStartedActivity
            assertEquals(action, sent.action)
            assertEquals(url, sent.dataString)
        }
    }

    @Test
    fun theJavaScriptBridgeToastsTellsTheVersionAndCloses() {
        val page = open("标题", "https://example.org/a")
        val bridge = shadowOf(web(page)).getJavascriptInterface("Android") as WebPage.WebAppInterface
        bridge.showToast("来自网页")
        // The bridge posts its work to the main looper, so the looper is idled before the toast is
        // checked and again before the finish is checked.
        ShadowLooper.idleMainLooper()
        assertEquals("来自网页", latestToast())
        assertEquals("6.0.5", bridge.getAppVersion())
        bridge.closeWebView()
        ShadowLooper.idleMainLooper()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theLoadingOverlayHidesOnFinishAfterFullProgressOrAfterTenSeconds() {
        val page = open("标题", "https://example.org/a")
        val loading = page.findViewById<View>(R.id.loading_layout)
        val client = web(page).webViewClient
        client.onPageStarted(web(page), "https://example.org/a", null)
        assertEquals(View.VISIBLE, loading.visibility)
        // The overlay's timeout falls between 9.9 and 10.1 seconds after onPageStarted: it is
        // still shown at 9,900 ms and gone 200 ms later.
        ShadowLooper.idleMainLooper(9_900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, loading.visibility)
        shadowOf(page.mainLooper).idleFor(Duration.ofMillis(200))
        assertEquals(View.GONE, loading.visibility)

        client.onPageStarted(web(page), "https://example.org/a", null)
        web(page).webChromeClient!!.onProgressChanged(web(page), 100)
        // Full progress hides the overlay after 200 ms: it is shown at 199 and gone at 201.
        shadowOf(page.mainLooper).idleFor(Duration.ofMillis(199))
        assertEquals(View.VISIBLE, loading.visibility)
        shadowOf(page.mainLooper).idleFor(Duration.ofMillis(2))
        assertEquals(View.GONE, loading.visibility)

        client.onPageStarted(web(page), "https://example.org/a", null)
        // onPageFinished hides the overlay at once.
        client.onPageFinished(web(page), "https://example.org/a")
        assertEquals(View.GONE, loading.visibility)
    }
}
