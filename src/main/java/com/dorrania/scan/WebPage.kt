/*
 * Runs one WebView inside an activity that opens a link handed over in intent extras, with a top
 * bar showing a title, a back button and a close button. startUrl builds the intent, and onCreate
 * reads the extras back. initTopBar and initWebView then attach settings, clients, a download
 * listener and a script bridge before the first load starts. One main-thread Handler,
 * loadingHandler, carries the loading-overlay timeout and every delayed script injection, and
 * onDestroy empties it before tearing the WebView down. Every page gets a button-hiding script.
 * URLs that match two substring checks also get heavier cleanup scripts, which are re-run at fixed
 * delays to catch content added later.
 */
package com.dorrania.scan

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils

/**
 * 通用 WebView 网页容器页面
 */
class WebPage : AppCompatActivity() {
    
    /**
     * These are the keys under which startUrl stores its arguments and onCreate reads them back.
     * Any caller that builds the Intent by hand must use the same keys. A missing boolean falls
     * back to true and a missing string to null.
     */
    companion object {
        const val TITLE = "data:title"
        const val LINK = "data:link"
        /**
         * Read by configureWebSettings. False switches to network-only loading and clears the
         * WebView cache before the first page loads.
         */
        const val ENABLE_CACHE = "data:enable_cache"
        const val ENABLE_JS = "data:enable_js"
        /**
         * Milliseconds the loading overlay may stay up after a page starts. onPageStarted
         * schedules hideLoadingRunnable with this delay, so even if onPageFinished never fires the
         * overlay disappears 10 000 ms later.
         */
        private const val LOADING_TIMEOUT = 10000L // 加载超时 10 秒
        
        /**
         * Validates the link before any intent exists. Null, "" and whitespace-only strings such
         * as "   " all end here with a toast and no activity start. Both booleans default to true,
         * so a call that passes only context, title and link gets caching and JavaScript on.
         */
        @JvmStatic
        fun startUrl(context: Context, title: String?, link: String?, enableCache: Boolean = true, enableJavaScript: Boolean = true) {
            if (link.isNullOrBlank()) {
                ToastUtils.showLong("链接地址为空")
                return
            }
            
            val intent = Intent(context, WebPage::class.java)
            // The title may be null. In that case initTopBar shows a placeholder and the page's
            // own title replaces it once it arrives.
            intent.putExtra(TITLE, title)
            intent.putExtra(LINK, link)
            intent.putExtra(ENABLE_CACHE, enableCache)
            intent.putExtra(ENABLE_JS, enableJavaScript)
            
            // A non-Activity context, such as an Application or a Service, has no task for the new
            // activity to join, so startActivity needs FLAG_ACTIVITY_NEW_TASK there. Started from
            // an Activity, the page joins the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            context.startActivity(intent)
        }
    }
    
    /**
     * These fields are copies of the intent extras, set once in onCreate before initTopBar and
     * initWebView run. configureWebSettings reads the two booleans, and the top bar and both title
     * callbacks read title. Reading the extras later than the init calls would configure the
     * WebView with the defaults instead.
     */
    private var title: String? = null
    private var link: String? = null
    /**
     * The true defaults match the getBooleanExtra fallbacks in onCreate.
     */
    private var enableCache: Boolean = true
    private var enableJavaScript: Boolean = true
    /**
     * A single main-looper handler is shared by the 10 s overlay timeout, the 200 ms hide after
     * full progress, the 300 ms injections from onProgressChanged, the timed cleanups and the
     * delayed runs of each cleanup script. Because everything goes through this one handler,
     * onDestroy cancels all pending work with a single call.
     */
    private val loadingHandler = Handler(Looper.getMainLooper())
    /**
     * This is one stored instance so that removeCallbacks can find the posted copy and cancel it.
     * A new lambda created at each call site would never match what was posted earlier.
     */
    private val hideLoadingRunnable = Runnable { hideLoading() }
    
    /**
     * The content view must be set first, because every later step looks views up by id. After
     * that the steps run in order: extras, then the top bar, then the WebView setup that also
     * starts the load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_web)
        
        // 获取传递的参数
        title = intent.getStringExtra(TITLE)
        // A null link here leads to the run branch at the end of initWebView, which shows a toast
        // and finishes the activity.
        link = intent.getStringExtra(LINK)
        enableCache = intent.getBooleanExtra(ENABLE_CACHE, true)
        enableJavaScript = intent.getBooleanExtra(ENABLE_JS, true)
        
        // 初始化顶部栏
        initTopBar()
        
        // 初始化 WebView
        initWebView()
    }
    
    /**
     * 初始化顶部栏
     */
    private fun initTopBar() {
        // 关闭按钮
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // Close ends the page at once, whatever history the WebView holds.
            finish()
        }
        
        // 返回按钮
        findViewById<ImageView>(R.id.back).setOnClickListener {
            // Back first walks the WebView's own history and closes the page only when no earlier
            // entry is left. onKeyDown applies the same rule to the hardware back key.
            val webView = findViewById<WebView>(R.id.web)
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        
        // 设置标题
        findViewById<TextView>(R.id.page_title).text = title ?: "加载中..."
    }
    
    /**
     * 初始化 WebView
     */
    private fun initWebView() {
        // Settings, both clients, the download listener and the script bridge are all attached
        // before loadUrl below. That way the first navigation already runs through them; moving
        // the load above these calls would let the first page start with WebView defaults.
        configureWebSettings()
        configureWebViewClient()
        configureWebChromeClient()
        configureDownloadListener()
        addJavaScriptInterface()
        
        // 开始加载页面
        link?.let {
            // loadUrl returns at once. Progress then arrives later through onPageStarted,
            // onProgressChanged and onPageFinished.
            findViewById<WebView>(R.id.web).loadUrl(it)
            
            // 针对印象笔记页面设置多次清理定时器
            if (it.contains("yinxiang.com") || it.contains("evernote.com")) {
                Log.d("WebPage", "检测到印象笔记链接，设置定时清理")
                // setupTimedCleanup posts runs at 2, 4 and 6 s. Each run of
                // injectYinxiangCleanScript injects once and posts three more runs at 500, 1500
                // and 3000 ms. So this single call leads to 12 injections, the last one about 9 s
                // from now (6 s + 3 s).
                setupTimedCleanup {
                    // The WebView is looked up when each run fires, not when the run is scheduled.
                    injectYinxiangCleanScript(findViewById(R.id.web))
                }
            }
            // 针对 tvlabs 检测
            else if (it.contains("tvlabs.cn")) {
                // Same timing as the branch above: 12 injections of the tvlabs script spread over
                // about 9 s.
                Log.d("WebPage", "检测到 tvlabs 链接，设置定时清理")
                setupTimedCleanup {
                    injectTvlabsCleanScript(findViewById(R.id.web))
                }
            }
        } ?: run {
            // This is reached only when the LINK extra is null. An empty or blank string is
            // non-null and goes to loadUrl above.
            ToastUtils.showLong("链接地址为空")
            finish()
        }
    }
    
    /**
     * 配置 WebView 设置
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun configureWebSettings() {
        // All the settings below are applied before the first load, so they govern every page in
        // this activity.
        val webSettings = findViewById<WebView>(R.id.web).settings
        
        // === JavaScript 设置 ===
        webSettings.javaScriptEnabled = enableJavaScript
        // Scripts cannot open new windows through window.open without the user acting first.
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        
        // === 缓存设置 ===
        if (enableCache) {
            // With caching on, the default cache mode is used and both DOM storage and web
            // databases are enabled, so pages can keep localStorage between loads. With caching
            // off, those two flags stay at their WebView defaults.
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.domStorageEnabled = true
            webSettings.databaseEnabled = true
        } else {
            // LOAD_NO_CACHE fetches from the network on every load. It works together with the
            // clearCache call at the end of this method.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        
        // === 视口设置 ===
        webSettings.useWideViewPort = true
        // Together these make a page that declares a wide or desktop viewport start zoomed out, so
        // its full width fits the screen.
        webSettings.loadWithOverviewMode = true
        
        // === 缩放设置 ===
        webSettings.setSupportZoom(true)
        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        
        // === 图片设置 ===
        webSettings.loadsImagesAutomatically = true
        // Images, including those fetched over the network, load as part of the page without a
        // separate request.
        webSettings.blockNetworkImage = false
        
        // === 网络设置 ===
        webSettings.blockNetworkLoads = false
        
        // === 其他设置 ===
        webSettings.defaultTextEncodingName = "utf-8"
        // An https page may not load http subresources; such requests are blocked instead of
        // fetched.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        
        // === 安全设置 ===
        webSettings.allowFileAccess = false
        webSettings.allowContentAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // Audio and video may start without a tap from the user.
        webSettings.mediaPlaybackRequiresUserGesture = false
        
        // === 深色模式 ===
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, algorithmic darkening is turned off. On API 29 to 32, forceDark
            // is set to off instead. Below 29, nothing is set. In every case pages keep their own
            // colours under a dark system theme.
            @Suppress("DEPRECATION")
            webSettings.isAlgorithmicDarkeningAllowed = false
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            webSettings.forceDark = WebSettings.FORCE_DARK_OFF
        }
        
        // 如果禁用缓存，清除所有缓存
        if (!enableCache) {
            // This runs only when caching is off. clearCache(true) also deletes cached files on
            // disk. Both calls run before the first loadUrl, so they clear what earlier WebView
            // use left behind, not anything from this page.
            findViewById<WebView>(R.id.web).clearCache(true)
            findViewById<WebView>(R.id.web).clearHistory()
        }
    }
    
    /**
     * 配置 WebViewClient
     */
    private fun configureWebViewClient() {
        // This client drives the loading overlay, the title, the script injections, the routing of
        // links by scheme and the error toasts.
        findViewById<WebView>(R.id.web).webViewClient = object : WebViewClient() {
            // Each page start shows the overlay and restarts the 10 s timeout. Removing before
            // posting keeps at most one pending hide, even when a chain of redirects starts
            // several pages in a row.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d("WebPage", "onPageStarted: $url")
                showLoading()
                loadingHandler.removeCallbacks(hideLoadingRunnable)
                loadingHandler.postDelayed(hideLoadingRunnable, LOADING_TIMEOUT)
            }
            
            // A finished page cancels the pending timeout and hides the overlay at once, without
            // waiting for the 10 s fallback.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d("WebPage", "onPageFinished: $url")
                loadingHandler.removeCallbacks(hideLoadingRunnable)
                hideLoading()
                
                // 获取页面标题
                view?.title?.let { pageTitle ->
                    if (pageTitle.isNotEmpty()) {
                        // The page's title is used only when the caller gave none. A title passed
                        // to startUrl stays on screen for every page in this activity, and
                        // onReceivedTitle follows the same rule.
                        if (title.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.page_title)?.text = pageTitle
                        }
                    }
                }
                
                // 注入简单的隐藏按钮脚本
                injectHideAllButtonsScript(view)
                
                // 针对印象笔记页面注入清理脚本
                if (url != null && (url.contains("yinxiang.com") || url.contains("evernote.com"))) {
                    // The button-hiding script above runs for every page. This host-specific
                    // cleanup comes after it and uses a substring test on the finished URL, just
                    // as initWebView does on the starting link.
                    Log.d("WebPage", "检测到印象笔记页面，开始注入清理脚本")
                    // Each call here means one more immediate run plus three delayed runs of the
                    // same script.
                    injectYinxiangCleanScript(view)
                }
                // 针对 tvlabs 页面注入清理脚本
                else if (url != null && url.contains("tvlabs.cn")) {
                    // This is an else-if, so a URL that also matches the first check never gets
                    // this script.
                    Log.d("WebPage", "检测到 tvlabs 页面，开始注入清理脚本")
                    injectTvlabsCleanScript(view)
                }
            }
            
            override fun shouldOverrideUrlLoading(view: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
                // A null request or URL returns false, and the WebView then handles that
                // navigation itself.
                val url = webResourceRequest?.url?.toString() ?: return false
                
                // Returning true means WebView does not load the URL itself: http and https are
                // loaded here once, tel, mailto and every other scheme are handed to the system.
                return when {
                    url.startsWith("http://") || url.startsWith("https://") -> {
                        view?.loadUrl(url)
                        true
                    }
                    // tel: links never load in the page; handleTelLink turns them into a dialer
                    // intent.
                    url.startsWith("tel:") -> {
                        handleTelLink(url)
                        true
                    }
                    url.startsWith("mailto:") -> {
                        handleMailtoLink(url)
                        true
                    }
                    else -> {
                        // Every other scheme, such as intent: or an app's own scheme, becomes an
                        // ACTION_VIEW intent. If no app takes it, only a toast appears and the
                        // WebView stays on its current page.
                        handleCustomScheme(url)
                        true
                    }
                }
            }
            
            // Only failures of the main document reach the user. Failed images, scripts or iframes
            // are ignored here. The timeout is cancelled, and showErrorPage hides the overlay
            // itself.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) {
                    loadingHandler.removeCallbacks(hideLoadingRunnable)
                    showErrorPage("错误代码: ${error?.errorCode}, ${error?.description}")
                }
            }
            
            // Same main-frame filter as above. This is called for responses with a status of 400
            // or above; the WebView still renders whatever body the server sent, and the toast
            // only adds the status code, for example "HTTP 错误: 404".
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == true) {
                    loadingHandler.removeCallbacks(hideLoadingRunnable)
                    errorResponse?.let {
                        showErrorPage("HTTP 错误: ${it.statusCode}")
                    }
                }
            }
            
            // Every certificate error, in any frame, cancels that request. super is not called and
            // no dialog offers to continue, so the load stops and a toast reports it.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
                showErrorPage("SSL 证书错误")
            }
        }
    }
    
    /**
     * 配置 WebChromeClient
     */
    private fun configureWebChromeClient() {
        // This client handles loading progress, the title, JavaScript dialogs and console output.
        findViewById<WebView>(R.id.web).webChromeClient = object : WebChromeClient() {
            // Progress may be reported many times per page. Both branches below run again on every
            // qualifying report, and a report of 100 runs both of them.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                
                // At 100 the pending hide is replaced with one due in 200 ms. This cuts the 10 s
                // fallback short when onPageFinished is late, and repeats the hide when
                // onPageFinished already ran.
                if (newProgress >= 100) {
                    loadingHandler.removeCallbacks(hideLoadingRunnable)
                    loadingHandler.postDelayed(hideLoadingRunnable, 200)
                    
                    // 加载完成后，针对特定网站清理页面
                    view?.url?.let { url ->
                        if (url.contains("yinxiang.com") || url.contains("evernote.com")) {
                            // 延迟执行清理脚本，等待页面完全加载
                            loadingHandler.postDelayed({
                                // This call runs 300 ms after full progress and adds its own runs
                                // at 500, 1500 and 3000 ms on top of that.
                                injectYinxiangCleanScript(view)
                            }, 300)
                        } else if (url.contains("tvlabs.cn")) {
                            loadingHandler.postDelayed({
                                // Same 300 ms deferral as above, for the tvlabs script.
                                injectTvlabsCleanScript(view)
                            }, 300)
                        }
                    }
                }
                
                // 在页面加载进度达到一定程度时尝试注入
                if (newProgress >= 80) {
                    // 页面加载到80%时尝试隐藏
                    injectHideAllButtonsScript(view)
                    
                    // 针对特定网站强制隐藏
                    view?.url?.let { url ->
                        if (url.contains("yinxiang.com") || url.contains("evernote.com")) {
                            // Every report at 80 or above calls the cleanup script again. For a
                            // matching host, a single report of 100 therefore causes this
                            // immediate call plus the 300 ms one above, each followed by three
                            // delayed runs: 8 injections from that one report.
                            injectYinxiangCleanScript(view)
                        } else if (url.contains("tvlabs.cn")) {
                            // Same per-report re-run as above, here for the tvlabs script.
                            injectTvlabsCleanScript(view)
                        }
                    }
                }
            }
            
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!title.isNullOrEmpty()) {
                    if (this@WebPage.title.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.page_title)?.text = title
                    }
                }
            }
            
            // alert() is shown as a toast and answered with confirm at once. The page's script
            // continues immediately instead of waiting, and the message fades on its own. A null
            // message shows "Alert".
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                ToastUtils.showLong(message ?: "Alert")
                result?.confirm()
                return true
            }
            
            // confirm() on the page waits for the user's answer in a dialog.
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // Every way out of the dialog ends in exactly one confirm or cancel: OK, Cancel,
                // the back key, or tapping outside it. The page's script stays blocked until the
                // JsResult is answered. Returning true tells the WebView that this method shows
                // the dialog.
                AlertDialog.Builder(this@WebPage).setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> result?.cancel() }
                    .setOnCancelListener { result?.cancel() }
                    .show()
                return true
            }
            
            // Returning true marks every console message as handled, so the WebView does not print
            // it. This includes the console.log and console.error output of the cleanup scripts.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }
        }
    }
    
    /**
     * 配置下载监听器
     */
    private fun configureDownloadListener() {
        // Called when a response is something to save rather than display. The URL is queued with
        // DownloadManager under a name guessed from the URL, the Content-Disposition header and
        // the MIME type, for example "report.pdf" when the header names that file.
        findViewById<WebView>(R.id.web).setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            try {
                // 创建下载请求
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType(mimetype)
                
                // 设置下载文件名
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                // The file goes into the shared public Downloads directory under the guessed name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                
                // 设置通知
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setTitle(fileName)
                
                // 开始下载
                val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)
                
                // The toast confirms only that the request was queued, not that the download
                // succeeded.
                ToastUtils.showShort("开始下载：$fileName")
            } catch (e: Exception) {
                // Any exception while building or queueing the request leads to the fallback
                // below. One example is a URL whose scheme DownloadManager.Request rejects because
                // it is not http or https. The fallback hands the URL to an app that can view it.
                e.printStackTrace()
                // 尝试使用外部浏览器下载
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // CATEGORY_BROWSABLE limits the match to activities that accept links opened
                    // from a browser.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e2: Exception) {
                    // This toast is reached only when both the download and the external app fail.
                    ToastUtils.showLong("无法下载文件")
                }
            }
        }
    }
    
    /**
     * 添加 JavaScript 接口
     */
    @SuppressLint("JavascriptInterface")
    private fun addJavaScriptInterface() {
        // Page script sees this bridge as window.Android, for example Android.showToast('hi').
        // Only methods marked @JavascriptInterface are callable from script. Because it is added
        // before loadUrl, it is present on the first page and on every later page in this WebView.
        findViewById<WebView>(R.id.web).addJavascriptInterface(WebAppInterface(), "Android")
    }
    
    /**
     * JavaScript 接口类
     */
    inner class WebAppInterface {
        /**
         * Bridge calls arrive on a WebView background thread, not the main thread. That is why
         * showToast and closeWebView post their work through runOnUiThread.
         */
        @JavascriptInterface
        fun showToast(message: String) {
            runOnUiThread {
                ToastUtils.showShort(message)
            }
        }
        
        @JavascriptInterface
        fun closeWebView() {
            // finish is posted to the main thread. The script that called closeWebView keeps
            // running until the activity actually goes away.
            runOnUiThread {
                finish()
            }
        }
        
        @JavascriptInterface
        fun getAppVersion(): String {
            // The string is returned to the calling script synchronously as a JavaScript string.
            return "6.0.5"
        }
    }
    
    /**
     * 处理电话链接
     */
    private fun handleTelLink(url: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. If
        // no app can dial, for example on a device without telephony, the exception is caught and
        // only a toast appears.
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showLong("无法拨打电话")
        }
    }
    
    /**
     * 处理邮件链接
     */
    private fun handleMailtoLink(url: String) {
        try {
            // ACTION_SENDTO with a mailto: URI lets only mail apps answer. The address and any
            // query fields in the link are passed through as part of the URI.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showLong("无法发送邮件")
        }
    }
    
    /**
     * 处理自定义协议链接
     */
    private fun handleCustomScheme(url: String) {
        try {
            // The scheme is not checked. Whatever app registered for this URI's scheme and data
            // will receive it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showLong("无法打开第三方应用")
        }
    }
    
    /**
     * 设置定时清理
     */
    private fun setupTimedCleanup(cleanupAction: () -> Unit) {
        // 在不同时间点多次执行清理
        loadingHandler.postDelayed({
            // They run against whatever page is showing when they fire; onDestroy cancels them.
            Log.d("WebPage", "定时清理触发 - 2s")
            // The delays count from the moment setupTimedCleanup is called in initWebView, right
            // after loadUrl, not from the page finishing. On a slow load the 2 s run may therefore
            // reach a page that has barely started.
            cleanupAction()
        }, 2000)
        
        // This second run is 4000 ms after scheduling, 2 s after the first.
        loadingHandler.postDelayed({
            Log.d("WebPage", "定时清理触发 - 4s")
            cleanupAction()
        }, 4000)
        
        // The last run is at 6000 ms. With the script's own delayed runs, the last injection
        // happens around 9 s.
        loadingHandler.postDelayed({
            Log.d("WebPage", "定时清理触发 - 6s")
            cleanupAction()
        }, 6000)
    }
    
    /**
     * 显示加载层
     */
    private fun showLoading() {
        // The safe call leaves visibility unchanged if the layout has no loading_layout.
        findViewById<FrameLayout>(R.id.loading_layout)?.visibility = View.VISIBLE
    }
    
    /**
     * 隐藏加载层
     */
    private fun hideLoading() {
        // GONE also frees the overlay's space in the layout, not just its drawing.
        findViewById<FrameLayout>(R.id.loading_layout)?.visibility = View.GONE
    }
    
    /**
     * 注入隐藏所有按钮的脚本（最简单版本）
     */
    private fun injectHideAllButtonsScript(view: WebView?) {
        // 直接执行，不用 setTimeout，立即隐藏
        val script = """(function() {
    try {
        if (window.__androidHideButtonsInitialized) {
            var existingButtons = document.querySelectorAll('button');
            existingButtons.forEach(function(btn) {
                btn.style.setProperty('display', 'none', 'important');
                btn.style.setProperty('visibility', 'hidden', 'important');
            });
            return;
        }
        window.__androidHideButtonsInitialized = true;

        function hideButtons(root) {
            var scope = root || document;
            var buttons = scope.querySelectorAll('button');
            buttons.forEach(function(btn) {
                btn.style.setProperty('display', 'none', 'important');
                btn.style.setProperty('visibility', 'hidden', 'important');
            });
        }

        var styleId = 'android-hide-all-buttons-style';
        if (!document.getElementById(styleId)) {
            var style = document.createElement('style');
            style.id = styleId;
            style.innerHTML = 'button { display: none !important; visibility: hidden !important; }';
            document.head.appendChild(style);
        }

        hideButtons(document);

        var observer = new MutationObserver(function(mutations) {
            mutations.forEach(function(mutation) {
                mutation.addedNodes.forEach(function(node) {
                    if (!node || node.nodeType !== 1) return;
                    if (node.tagName && node.tagName.toLowerCase() === 'button') {
                        node.style.setProperty('display', 'none', 'important');
                        node.style.setProperty('visibility', 'hidden', 'important');
                    }
                    if (node.querySelectorAll) hideButtons(node);
                });
            });
        });
        observer.observe(document.documentElement || document.body, {
            childList: true,
            subtree: true
        });
    } catch (e) {
        console.error('hide button script error', e);
    }
})();"""
        // The first run in a document sets window.__androidHideButtonsInitialized, appends a style
        // element that hides every button, hides the existing buttons inline, and starts a
        // MutationObserver that hides buttons added later, including those nested inside added
        // elements. Later runs in the same document see the flag and only re-hide the current
        // buttons, so the many calls from onProgressChanged do not stack observers. A new page
        // load brings a new window and the flag is reset.
        view?.evaluateJavascript(script, null)
    }
    
    /**
     * 注入印象笔记页面清理脚本
     */
    private fun injectYinxiangCleanScript(view: WebView?) {
        // The same script text runs four times: now, and at 500, 1500 and 3000 ms. It is copied in
        // full into each call, so any change must be made in all four copies. None of the copies
        // checks for an earlier style element, so every run appends another one; the 12 runs from
        // initWebView leave 12 identical style elements in the document.
        Log.d("WebPage", "injectYinxiangCleanScript 被调用")
        
        // 立即执行一次
        Log.d("WebPage", "执行清理脚本 - 立即")
        // Only this first run passes a callback. It logs the JSON value of the script's result,
        // which is "null" because the function returns nothing.
        view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理印象笔记页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏所有 Button 类型的元素
        var btnElements = document.querySelectorAll('[type="button"]');
        for(var i = 0; i < btnElements.length; i++) {
            btnElements[i].style.display = 'none';
        }

        // 隐藏所有 a 标签中包含下载链接的元素
        var links = document.getElementsByTagName('a');
        for(var i = 0; i < links.length; i++) {
            if(links[i].href && (
                links[i].href.indexOf('download') !== -1 ||
                links[i].href.indexOf('yinxiang.com/download') !== -1 ||
                links[i].href.indexOf('evernote.com/download') !== -1
            )) {
                links[i].style.display = 'none';
            }
        }

        // 强制隐藏页面头部（header）- 使用多种方式
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].style.display = 'none !important';
            headers[i].style.visibility = 'hidden !important';
            headers[i].style.opacity = '0 !important';
            headers[i].style.height = '0 !important';
            headers[i].style.overflow = 'hidden !important';
            headers[i].remove();  // 直接删除
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].style.display = 'none';
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].style.display = 'none';
            navs[i].remove();
        }

        // 隐藏特定 class 的元素（印象笔记特有的样式）
        var classesToHide = [
            'sc-jWBwVP', 'eBgsec',  // 底部栏
            'sc-dxgOiQ', 'kJbZaF',  // 顶部栏
            'sc-brqgnP', 'cZjwYr',  // header 类名
            'sc-htoDjs', 'jcxSQn',  // header 类名
            'sc-jDwBTQ', 'epmnuv',  // header 内部元素
            'sc-kEYyzF', 'dXVgzb',  // 按钮容器
            'sc-eNQAEJ', 'bkrGhq',  // 保存按钮
            'sc-jzJRlG', 'fsIpWM',  // 保存按钮
            'TopBar', 'BottomBar',  // 通用栏
            'download-btn', 'download-button',  // 下载按钮
            'signup-btn', 'login-btn',  // 登录注册按钮
            'app-download', 'banner',  // 广告横幅
            'header', 'Header'  // header 类名
        ];

        classesToHide.forEach(function(className) {
            var elements = document.getElementsByClassName(className);
            console.log('类名 ' + className + ' 找到元素:', elements.length);
            for(var i = elements.length - 1; i >= 0; i--) {
                elements[i].remove();
            }
        });

        // 通过 querySelector 隐藏更多可能的干扰元素
        var selectors = [
            'header',
            'Header',
            'header.sc-brqgnP',  // 特定的 header
            'header.sc-htoDjs',  // 特定的 header
            '.sc-brqgnP.cZjwYr',  // 组合类名
            '.sc-htoDjs.jcxSQn',  // 组合类名
            '[role="banner"]',  // header 通常有这个 role
            '[class*="header"]',
            '[class*="Header"]',
            '[id*="header"]',
            '[id*="Header"]',
            '[class*="download"]',
            '[class*="Download"]',
            '[class*="banner"]',
            '[class*="Banner"]',
            '[class*="toolbar"]',
            '[class*="Toolbar"]',
            '[class*="topbar"]',
            '[class*="TopBar"]',
            '[id*="download"]',
            '[id*="banner"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    el.remove();
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏所有 header */
            header,
            header.sc-brqgnP,
            header.sc-htoDjs,
            .sc-brqgnP.cZjwYr,
            .sc-htoDjs.jcxSQn,
            .sc-brqgnP,
            .sc-htoDjs,
            .cZjwYr,
            .jcxSQn,
            [role="banner"],
            [class*="header"],
            [class*="Header"],
            [id*="header"],
            [id*="Header"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                max-height: 0 !important;
                overflow: hidden !important;
                position: absolute !important;
                top: -9999px !important;
            }

            /* 隐藏所有按钮和按钮容器 */
            button,
            [type="button"],
            [role="button"],
            .sc-kEYyzF,
            .dXVgzb,
            .sc-eNQAEJ,
            .bkrGhq,
            .sc-jzJRlG,
            .fsIpWM,
            button.sc-eNQAEJ,
            button.sc-jzJRlG {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main, article, .content, .article-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin-top: 0 !important;
            }
        `;
        document.head.appendChild(style);

        console.log('印象笔记页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""") { result -> Log.d("WebPage", "脚本执行结果: $result") }
        
        // 延迟再次执行
        loadingHandler.postDelayed({
            // The delayed runs capture the WebView passed in and execute against whatever document
            // it shows when they fire.
            Log.d("WebPage", "执行清理脚本 - 500ms")
            // In this script, header, footer and nav elements are removed in reverse order because
            // getElementsByTagName and getElementsByClassName return live collections that shrink
            // on each removal. For example, with 3 headers, a forward loop removes index 0, then
            // index 1 of what is now a 2-item list, and the middle header survives. The
            // querySelectorAll results are static lists, so forEach removal is fine there. Each
            // selector has its own try, so an invalid one only logs.
            view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理印象笔记页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏所有 Button 类型的元素
        var btnElements = document.querySelectorAll('[type="button"]');
        for(var i = 0; i < btnElements.length; i++) {
            btnElements[i].style.display = 'none';
        }

        // 隐藏所有 a 标签中包含下载链接的元素
        var links = document.getElementsByTagName('a');
        for(var i = 0; i < links.length; i++) {
            if(links[i].href && (
                links[i].href.indexOf('download') !== -1 ||
                links[i].href.indexOf('yinxiang.com/download') !== -1 ||
                links[i].href.indexOf('evernote.com/download') !== -1
            )) {
                links[i].style.display = 'none';
            }
        }

        // 强制隐藏页面头部（header）- 使用多种方式
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].style.display = 'none !important';
            headers[i].style.visibility = 'hidden !important';
            headers[i].style.opacity = '0 !important';
            headers[i].style.height = '0 !important';
            headers[i].style.overflow = 'hidden !important';
            headers[i].remove();  // 直接删除
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].style.display = 'none';
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].style.display = 'none';
            navs[i].remove();
        }

        // 隐藏特定 class 的元素（印象笔记特有的样式）
        var classesToHide = [
            'sc-jWBwVP', 'eBgsec',  // 底部栏
            'sc-dxgOiQ', 'kJbZaF',  // 顶部栏
            'sc-brqgnP', 'cZjwYr',  // header 类名
            'sc-htoDjs', 'jcxSQn',  // header 类名
            'sc-jDwBTQ', 'epmnuv',  // header 内部元素
            'sc-kEYyzF', 'dXVgzb',  // 按钮容器
            'sc-eNQAEJ', 'bkrGhq',  // 保存按钮
            'sc-jzJRlG', 'fsIpWM',  // 保存按钮
            'TopBar', 'BottomBar',  // 通用栏
            'download-btn', 'download-button',  // 下载按钮
            'signup-btn', 'login-btn',  // 登录注册按钮
            'app-download', 'banner',  // 广告横幅
            'header', 'Header'  // header 类名
        ];

        classesToHide.forEach(function(className) {
            var elements = document.getElementsByClassName(className);
            console.log('类名 ' + className + ' 找到元素:', elements.length);
            for(var i = elements.length - 1; i >= 0; i--) {
                elements[i].remove();
            }
        });

        // 通过 querySelector 隐藏更多可能的干扰元素
        var selectors = [
            'header',
            'Header',
            'header.sc-brqgnP',  // 特定的 header
            'header.sc-htoDjs',  // 特定的 header
            '.sc-brqgnP.cZjwYr',  // 组合类名
            '.sc-htoDjs.jcxSQn',  // 组合类名
            '[role="banner"]',  // header 通常有这个 role
            '[class*="header"]',
            '[class*="Header"]',
            '[id*="header"]',
            '[id*="Header"]',
            '[class*="download"]',
            '[class*="Download"]',
            '[class*="banner"]',
            '[class*="Banner"]',
            '[class*="toolbar"]',
            '[class*="Toolbar"]',
            '[class*="topbar"]',
            '[class*="TopBar"]',
            '[id*="download"]',
            '[id*="banner"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    el.remove();
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏所有 header */
            header,
            header.sc-brqgnP,
            header.sc-htoDjs,
            .sc-brqgnP.cZjwYr,
            .sc-htoDjs.jcxSQn,
            .sc-brqgnP,
            .sc-htoDjs,
            .cZjwYr,
            .jcxSQn,
            [role="banner"],
            [class*="header"],
            [class*="Header"],
            [id*="header"],
            [id*="Header"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                max-height: 0 !important;
                overflow: hidden !important;
                position: absolute !important;
                top: -9999px !important;
            }

            /* 隐藏所有按钮和按钮容器 */
            button,
            [type="button"],
            [role="button"],
            .sc-kEYyzF,
            .dXVgzb,
            .sc-eNQAEJ,
            .bkrGhq,
            .sc-jzJRlG,
            .fsIpWM,
            button.sc-eNQAEJ,
            button.sc-jzJRlG {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main, article, .content, .article-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin-top: 0 !important;
            }
        `;
        document.head.appendChild(style);

        console.log('印象笔记页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""", null)
        }, 500)
        
        // 再次执行
        loadingHandler.postDelayed({
            // This third run is 1500 ms after the call and catches content added after the 500 ms
            // run.
            Log.d("WebPage", "执行清理脚本 - 1500ms")
            // Same script as above. Links are hidden when their resolved href contains "download"
            // anywhere. The fixed-position rule only matches elements whose inline style attribute
            // contains that text, not elements positioned fixed through a stylesheet.
            view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理印象笔记页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏所有 Button 类型的元素
        var btnElements = document.querySelectorAll('[type="button"]');
        for(var i = 0; i < btnElements.length; i++) {
            btnElements[i].style.display = 'none';
        }

        // 隐藏所有 a 标签中包含下载链接的元素
        var links = document.getElementsByTagName('a');
        for(var i = 0; i < links.length; i++) {
            if(links[i].href && (
                links[i].href.indexOf('download') !== -1 ||
                links[i].href.indexOf('yinxiang.com/download') !== -1 ||
                links[i].href.indexOf('evernote.com/download') !== -1
            )) {
                links[i].style.display = 'none';
            }
        }

        // 强制隐藏页面头部（header）- 使用多种方式
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].style.display = 'none !important';
            headers[i].style.visibility = 'hidden !important';
            headers[i].style.opacity = '0 !important';
            headers[i].style.height = '0 !important';
            headers[i].style.overflow = 'hidden !important';
            headers[i].remove();  // 直接删除
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].style.display = 'none';
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].style.display = 'none';
            navs[i].remove();
        }

        // 隐藏特定 class 的元素（印象笔记特有的样式）
        var classesToHide = [
            'sc-jWBwVP', 'eBgsec',  // 底部栏
            'sc-dxgOiQ', 'kJbZaF',  // 顶部栏
            'sc-brqgnP', 'cZjwYr',  // header 类名
            'sc-htoDjs', 'jcxSQn',  // header 类名
            'sc-jDwBTQ', 'epmnuv',  // header 内部元素
            'sc-kEYyzF', 'dXVgzb',  // 按钮容器
            'sc-eNQAEJ', 'bkrGhq',  // 保存按钮
            'sc-jzJRlG', 'fsIpWM',  // 保存按钮
            'TopBar', 'BottomBar',  // 通用栏
            'download-btn', 'download-button',  // 下载按钮
            'signup-btn', 'login-btn',  // 登录注册按钮
            'app-download', 'banner',  // 广告横幅
            'header', 'Header'  // header 类名
        ];

        classesToHide.forEach(function(className) {
            var elements = document.getElementsByClassName(className);
            console.log('类名 ' + className + ' 找到元素:', elements.length);
            for(var i = elements.length - 1; i >= 0; i--) {
                elements[i].remove();
            }
        });

        // 通过 querySelector 隐藏更多可能的干扰元素
        var selectors = [
            'header',
            'Header',
            'header.sc-brqgnP',  // 特定的 header
            'header.sc-htoDjs',  // 特定的 header
            '.sc-brqgnP.cZjwYr',  // 组合类名
            '.sc-htoDjs.jcxSQn',  // 组合类名
            '[role="banner"]',  // header 通常有这个 role
            '[class*="header"]',
            '[class*="Header"]',
            '[id*="header"]',
            '[id*="Header"]',
            '[class*="download"]',
            '[class*="Download"]',
            '[class*="banner"]',
            '[class*="Banner"]',
            '[class*="toolbar"]',
            '[class*="Toolbar"]',
            '[class*="topbar"]',
            '[class*="TopBar"]',
            '[id*="download"]',
            '[id*="banner"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    el.remove();
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏所有 header */
            header,
            header.sc-brqgnP,
            header.sc-htoDjs,
            .sc-brqgnP.cZjwYr,
            .sc-htoDjs.jcxSQn,
            .sc-brqgnP,
            .sc-htoDjs,
            .cZjwYr,
            .jcxSQn,
            [role="banner"],
            [class*="header"],
            [class*="Header"],
            [id*="header"],
            [id*="Header"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                max-height: 0 !important;
                overflow: hidden !important;
                position: absolute !important;
                top: -9999px !important;
            }

            /* 隐藏所有按钮和按钮容器 */
            button,
            [type="button"],
            [role="button"],
            .sc-kEYyzF,
            .dXVgzb,
            .sc-eNQAEJ,
            .bkrGhq,
            .sc-jzJRlG,
            .fsIpWM,
            button.sc-eNQAEJ,
            button.sc-jzJRlG {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main, article, .content, .article-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin-top: 0 !important;
            }
        `;
        document.head.appendChild(style);

        console.log('印象笔记页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""", null)
        }, 1500)
        
        // 第三次延迟执行
        loadingHandler.postDelayed({
            // This last of the four runs is 3000 ms after the call.
            Log.d("WebPage", "执行清理脚本 - 3000ms")
            // This copy also appends its own style element, so the document gains one more each
            // time it runs.
            view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理印象笔记页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏所有 Button 类型的元素
        var btnElements = document.querySelectorAll('[type="button"]');
        for(var i = 0; i < btnElements.length; i++) {
            btnElements[i].style.display = 'none';
        }

        // 隐藏所有 a 标签中包含下载链接的元素
        var links = document.getElementsByTagName('a');
        for(var i = 0; i < links.length; i++) {
            if(links[i].href && (
                links[i].href.indexOf('download') !== -1 ||
                links[i].href.indexOf('yinxiang.com/download') !== -1 ||
                links[i].href.indexOf('evernote.com/download') !== -1
            )) {
                links[i].style.display = 'none';
            }
        }

        // 强制隐藏页面头部（header）- 使用多种方式
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].style.display = 'none !important';
            headers[i].style.visibility = 'hidden !important';
            headers[i].style.opacity = '0 !important';
            headers[i].style.height = '0 !important';
            headers[i].style.overflow = 'hidden !important';
            headers[i].remove();  // 直接删除
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].style.display = 'none';
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].style.display = 'none';
            navs[i].remove();
        }

        // 隐藏特定 class 的元素（印象笔记特有的样式）
        var classesToHide = [
            'sc-jWBwVP', 'eBgsec',  // 底部栏
            'sc-dxgOiQ', 'kJbZaF',  // 顶部栏
            'sc-brqgnP', 'cZjwYr',  // header 类名
            'sc-htoDjs', 'jcxSQn',  // header 类名
            'sc-jDwBTQ', 'epmnuv',  // header 内部元素
            'sc-kEYyzF', 'dXVgzb',  // 按钮容器
            'sc-eNQAEJ', 'bkrGhq',  // 保存按钮
            'sc-jzJRlG', 'fsIpWM',  // 保存按钮
            'TopBar', 'BottomBar',  // 通用栏
            'download-btn', 'download-button',  // 下载按钮
            'signup-btn', 'login-btn',  // 登录注册按钮
            'app-download', 'banner',  // 广告横幅
            'header', 'Header'  // header 类名
        ];

        classesToHide.forEach(function(className) {
            var elements = document.getElementsByClassName(className);
            console.log('类名 ' + className + ' 找到元素:', elements.length);
            for(var i = elements.length - 1; i >= 0; i--) {
                elements[i].remove();
            }
        });

        // 通过 querySelector 隐藏更多可能的干扰元素
        var selectors = [
            'header',
            'Header',
            'header.sc-brqgnP',  // 特定的 header
            'header.sc-htoDjs',  // 特定的 header
            '.sc-brqgnP.cZjwYr',  // 组合类名
            '.sc-htoDjs.jcxSQn',  // 组合类名
            '[role="banner"]',  // header 通常有这个 role
            '[class*="header"]',
            '[class*="Header"]',
            '[id*="header"]',
            '[id*="Header"]',
            '[class*="download"]',
            '[class*="Download"]',
            '[class*="banner"]',
            '[class*="Banner"]',
            '[class*="toolbar"]',
            '[class*="Toolbar"]',
            '[class*="topbar"]',
            '[class*="TopBar"]',
            '[id*="download"]',
            '[id*="banner"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    el.remove();
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏所有 header */
            header,
            header.sc-brqgnP,
            header.sc-htoDjs,
            .sc-brqgnP.cZjwYr,
            .sc-htoDjs.jcxSQn,
            .sc-brqgnP,
            .sc-htoDjs,
            .cZjwYr,
            .jcxSQn,
            [role="banner"],
            [class*="header"],
            [class*="Header"],
            [id*="header"],
            [id*="Header"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                max-height: 0 !important;
                overflow: hidden !important;
                position: absolute !important;
                top: -9999px !important;
            }

            /* 隐藏所有按钮和按钮容器 */
            button,
            [type="button"],
            [role="button"],
            .sc-kEYyzF,
            .dXVgzb,
            .sc-eNQAEJ,
            .bkrGhq,
            .sc-jzJRlG,
            .fsIpWM,
            button.sc-eNQAEJ,
            button.sc-jzJRlG {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main, article, .content, .article-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin-top: 0 !important;
            }
        `;
        document.head.appendChild(style);

        console.log('印象笔记页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""", null)
        }, 3000)
    }
    
    /**
     * 注入 tvlabs.cn 页面清理脚本
     */
    private fun injectTvlabsCleanScript(view: WebView?) {
        // This works like the other cleanup method: an immediate run plus copies at 500, 1500 and
        // 3000 ms, all from identical script text that must be edited together. It removes header,
        // footer, nav, sidebars, aside and comment blocks, then runs a selector pass. That pass
        // spares elements that contain or sit inside an article, or carry the content, article or
        // post class. The sidebar and comment passes run before it without that check.
        Log.d("WebPage", "injectTvlabsCleanScript 被调用")
        
        // 立即执行一次
        Log.d("WebPage", "执行 tvlabs 清理脚本 - 立即")
        // The CSS rules apply without the article check, so a header spared by the selector pass
        // is still hidden by the header rule. Attribute substring matching is case-sensitive,
        // which is why both "ad" and "Ad" appear. The [class*="ad"] and [id*="ad"] rules match
        // those two letters anywhere in the value, so classes such as "header", "shadow" or
        // "load-more" are hidden too.
        view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理 tvlabs 页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏页面头部（header）
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].remove();
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].remove();
        }

        // 隐藏侧边栏
        var sidebars = document.querySelectorAll('[class*="sidebar"], [id*="sidebar"], aside');
        console.log('找到侧边栏数量:', sidebars.length);
        sidebars.forEach(function(el) {
            el.remove();
        });

        // 隐藏评论区
        var comments = document.querySelectorAll('[class*="comment"], [id*="comment"]');
        console.log('找到评论区数量:', comments.length);
        comments.forEach(function(el) {
            el.remove();
        });

        // 通过选择器隐藏干扰元素
        var selectors = [
            'header',
            'footer',
            'nav',
            'aside',
            '[role="banner"]',
            '[role="navigation"]',
            '[role="complementary"]',
            '[class*="header"]',
            '[class*="Header"]',
            '[class*="navbar"]',
            '[class*="nav-"]',
            '[class*="sidebar"]',
            '[class*="Sidebar"]',
            '[class*="widget"]',
            '[class*="Widget"]',
            '[class*="social"]',
            '[class*="share"]',
            '[class*="comment"]',
            '[class*="Comment"]',
            '[class*="related"]',
            '[class*="recommend"]',
            '[id*="header"]',
            '[id*="footer"]',
            '[id*="nav"]',
            '[id*="sidebar"]',
            '[id*="comment"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    // 保留主要内容区域
                    if (!el.querySelector('article') &&
                        !el.closest('article') &&
                        !el.classList.contains('content') &&
                        !el.classList.contains('article') &&
                        !el.classList.contains('post')) {
                        el.remove();
                    }
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏干扰元素 */
            header,
            footer,
            nav,
            aside,
            [role="banner"],
            [role="navigation"],
            [role="complementary"],
            [class*="navbar"],
            [class*="sidebar"],
            [class*="widget"],
            [class*="social"],
            [class*="share"],
            [class*="comment"],
            [class*="related"],
            [class*="recommend"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                overflow: hidden !important;
            }

            /* 隐藏所有按钮 */
            button {
                display: none !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"],
            [style*="position: sticky"],
            [style*="position:sticky"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main,
            article,
            .content,
            .article-content,
            .post-content,
            .entry-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin: 0 auto !important;
            }

            /* 隐藏广告 */
            [class*="ad"],
            [class*="Ad"],
            [class*="advertisement"],
            [id*="ad"],
            [id*="Ad"] {
                display: none !important;
            }
        `;
        document.head.appendChild(style);

        console.log('tvlabs 页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""") { result -> Log.d("WebPage", "tvlabs 脚本执行结果: $result") }
        
        // 延迟执行以处理动态加载的内容
        loadingHandler.postDelayed({
            // The delayed runs catch elements that the page adds after the first pass.
            Log.d("WebPage", "执行 tvlabs 清理脚本 - 500ms")
            // Same script as the immediate run. The sticky-position rule, like the fixed one, only
            // matches text inside the element's inline style attribute.
            view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理 tvlabs 页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏页面头部（header）
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].remove();
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].remove();
        }

        // 隐藏侧边栏
        var sidebars = document.querySelectorAll('[class*="sidebar"], [id*="sidebar"], aside');
        console.log('找到侧边栏数量:', sidebars.length);
        sidebars.forEach(function(el) {
            el.remove();
        });

        // 隐藏评论区
        var comments = document.querySelectorAll('[class*="comment"], [id*="comment"]');
        console.log('找到评论区数量:', comments.length);
        comments.forEach(function(el) {
            el.remove();
        });

        // 通过选择器隐藏干扰元素
        var selectors = [
            'header',
            'footer',
            'nav',
            'aside',
            '[role="banner"]',
            '[role="navigation"]',
            '[role="complementary"]',
            '[class*="header"]',
            '[class*="Header"]',
            '[class*="navbar"]',
            '[class*="nav-"]',
            '[class*="sidebar"]',
            '[class*="Sidebar"]',
            '[class*="widget"]',
            '[class*="Widget"]',
            '[class*="social"]',
            '[class*="share"]',
            '[class*="comment"]',
            '[class*="Comment"]',
            '[class*="related"]',
            '[class*="recommend"]',
            '[id*="header"]',
            '[id*="footer"]',
            '[id*="nav"]',
            '[id*="sidebar"]',
            '[id*="comment"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    // 保留主要内容区域
                    if (!el.querySelector('article') &&
                        !el.closest('article') &&
                        !el.classList.contains('content') &&
                        !el.classList.contains('article') &&
                        !el.classList.contains('post')) {
                        el.remove();
                    }
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏干扰元素 */
            header,
            footer,
            nav,
            aside,
            [role="banner"],
            [role="navigation"],
            [role="complementary"],
            [class*="navbar"],
            [class*="sidebar"],
            [class*="widget"],
            [class*="social"],
            [class*="share"],
            [class*="comment"],
            [class*="related"],
            [class*="recommend"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                overflow: hidden !important;
            }

            /* 隐藏所有按钮 */
            button {
                display: none !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"],
            [style*="position: sticky"],
            [style*="position:sticky"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main,
            article,
            .content,
            .article-content,
            .post-content,
            .entry-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin: 0 auto !important;
            }

            /* 隐藏广告 */
            [class*="ad"],
            [class*="Ad"],
            [class*="advertisement"],
            [id*="ad"],
            [id*="Ad"] {
                display: none !important;
            }
        `;
        document.head.appendChild(style);

        console.log('tvlabs 页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""", null)
        }, 500)
        
        // 第二次执行
        loadingHandler.postDelayed({
            // This run is 1500 ms after the call, 1 s after the previous one.
            Log.d("WebPage", "执行 tvlabs 清理脚本 - 1500ms")
            // Identical copy again. Its style element is added next to those of the earlier runs,
            // so their rules simply repeat.
            view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理 tvlabs 页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏页面头部（header）
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].remove();
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].remove();
        }

        // 隐藏侧边栏
        var sidebars = document.querySelectorAll('[class*="sidebar"], [id*="sidebar"], aside');
        console.log('找到侧边栏数量:', sidebars.length);
        sidebars.forEach(function(el) {
            el.remove();
        });

        // 隐藏评论区
        var comments = document.querySelectorAll('[class*="comment"], [id*="comment"]');
        console.log('找到评论区数量:', comments.length);
        comments.forEach(function(el) {
            el.remove();
        });

        // 通过选择器隐藏干扰元素
        var selectors = [
            'header',
            'footer',
            'nav',
            'aside',
            '[role="banner"]',
            '[role="navigation"]',
            '[role="complementary"]',
            '[class*="header"]',
            '[class*="Header"]',
            '[class*="navbar"]',
            '[class*="nav-"]',
            '[class*="sidebar"]',
            '[class*="Sidebar"]',
            '[class*="widget"]',
            '[class*="Widget"]',
            '[class*="social"]',
            '[class*="share"]',
            '[class*="comment"]',
            '[class*="Comment"]',
            '[class*="related"]',
            '[class*="recommend"]',
            '[id*="header"]',
            '[id*="footer"]',
            '[id*="nav"]',
            '[id*="sidebar"]',
            '[id*="comment"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    // 保留主要内容区域
                    if (!el.querySelector('article') &&
                        !el.closest('article') &&
                        !el.classList.contains('content') &&
                        !el.classList.contains('article') &&
                        !el.classList.contains('post')) {
                        el.remove();
                    }
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏干扰元素 */
            header,
            footer,
            nav,
            aside,
            [role="banner"],
            [role="navigation"],
            [role="complementary"],
            [class*="navbar"],
            [class*="sidebar"],
            [class*="widget"],
            [class*="social"],
            [class*="share"],
            [class*="comment"],
            [class*="related"],
            [class*="recommend"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                overflow: hidden !important;
            }

            /* 隐藏所有按钮 */
            button {
                display: none !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"],
            [style*="position: sticky"],
            [style*="position:sticky"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main,
            article,
            .content,
            .article-content,
            .post-content,
            .entry-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin: 0 auto !important;
            }

            /* 隐藏广告 */
            [class*="ad"],
            [class*="Ad"],
            [class*="advertisement"],
            [id*="ad"],
            [id*="Ad"] {
                display: none !important;
            }
        `;
        document.head.appendChild(style);

        console.log('tvlabs 页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""", null)
        }, 1500)
        
        // 第三次执行
        loadingHandler.postDelayed({
            // This is the final run, 3000 ms after the call. Called from the timed cleanup at 6 s,
            // it lands around 9 s after loading starts.
            Log.d("WebPage", "执行 tvlabs 清理脚本 - 3000ms")
            // Last identical copy. Elements removed by earlier runs are gone already, so this run
            // mostly affects content added since then.
            view?.evaluateJavascript("""(function() {
    try {
        console.log('===== 开始清理 tvlabs 页面 =====');
        console.log('当前URL:', window.location.href);

        // 隐藏所有按钮
        var buttons = document.getElementsByTagName('button');
        console.log('找到按钮数量:', buttons.length);
        for(var i = 0; i < buttons.length; i++) {
            buttons[i].style.display = 'none';
            buttons[i].style.visibility = 'hidden';
        }

        // 隐藏页面头部（header）
        var headers = document.getElementsByTagName('header');
        console.log('找到 header 数量:', headers.length);
        for(var i = headers.length - 1; i >= 0; i--) {
            headers[i].remove();
        }

        // 隐藏页面底部（footer）
        var footers = document.getElementsByTagName('footer');
        console.log('找到 footer 数量:', footers.length);
        for(var i = footers.length - 1; i >= 0; i--) {
            footers[i].remove();
        }

        // 隐藏导航栏
        var navs = document.getElementsByTagName('nav');
        console.log('找到 nav 数量:', navs.length);
        for(var i = navs.length - 1; i >= 0; i--) {
            navs[i].remove();
        }

        // 隐藏侧边栏
        var sidebars = document.querySelectorAll('[class*="sidebar"], [id*="sidebar"], aside');
        console.log('找到侧边栏数量:', sidebars.length);
        sidebars.forEach(function(el) {
            el.remove();
        });

        // 隐藏评论区
        var comments = document.querySelectorAll('[class*="comment"], [id*="comment"]');
        console.log('找到评论区数量:', comments.length);
        comments.forEach(function(el) {
            el.remove();
        });

        // 通过选择器隐藏干扰元素
        var selectors = [
            'header',
            'footer',
            'nav',
            'aside',
            '[role="banner"]',
            '[role="navigation"]',
            '[role="complementary"]',
            '[class*="header"]',
            '[class*="Header"]',
            '[class*="navbar"]',
            '[class*="nav-"]',
            '[class*="sidebar"]',
            '[class*="Sidebar"]',
            '[class*="widget"]',
            '[class*="Widget"]',
            '[class*="social"]',
            '[class*="share"]',
            '[class*="comment"]',
            '[class*="Comment"]',
            '[class*="related"]',
            '[class*="recommend"]',
            '[id*="header"]',
            '[id*="footer"]',
            '[id*="nav"]',
            '[id*="sidebar"]',
            '[id*="comment"]'
        ];

        selectors.forEach(function(selector) {
            try {
                var elements = document.querySelectorAll(selector);
                console.log('选择器 ' + selector + ' 找到元素:', elements.length);
                elements.forEach(function(el) {
                    // 保留主要内容区域
                    if (!el.querySelector('article') &&
                        !el.closest('article') &&
                        !el.classList.contains('content') &&
                        !el.classList.contains('article') &&
                        !el.classList.contains('post')) {
                        el.remove();
                    }
                });
            } catch(e) {
                console.log('选择器出错:', selector, e);
            }
        });

        // 使用 CSS 强制隐藏
        var style = document.createElement('style');
        style.innerHTML = `
            /* 强制隐藏干扰元素 */
            header,
            footer,
            nav,
            aside,
            [role="banner"],
            [role="navigation"],
            [role="complementary"],
            [class*="navbar"],
            [class*="sidebar"],
            [class*="widget"],
            [class*="social"],
            [class*="share"],
            [class*="comment"],
            [class*="related"],
            [class*="recommend"] {
                display: none !important;
                visibility: hidden !important;
                opacity: 0 !important;
                height: 0 !important;
                overflow: hidden !important;
            }

            /* 隐藏所有按钮 */
            button {
                display: none !important;
            }

            /* 隐藏固定定位的元素 */
            [style*="position: fixed"],
            [style*="position:fixed"],
            [style*="position: sticky"],
            [style*="position:sticky"] {
                display: none !important;
            }

            body {
                padding-top: 0 !important;
                padding-bottom: 0 !important;
                margin-top: 0 !important;
            }

            /* 确保内容区域占满 */
            main,
            article,
            .content,
            .article-content,
            .post-content,
            .entry-content {
                width: 100% !important;
                max-width: 100% !important;
                padding: 16px !important;
                margin: 0 auto !important;
            }

            /* 隐藏广告 */
            [class*="ad"],
            [class*="Ad"],
            [class*="advertisement"],
            [id*="ad"],
            [id*="Ad"] {
                display: none !important;
            }
        `;
        document.head.appendChild(style);

        console.log('tvlabs 页面清理完成');
    } catch(e) {
        console.error('清理页面出错:', e);
    }
})();""", null)
        }, 3000)
    }
    
    /**
     * 显示错误信息
     */
    private fun showErrorPage(errorMsg: String) {
        // The overlay is hidden even when the 10 s timeout has not yet run. The WebView keeps
        // showing whatever it rendered for the failure.
        hideLoading()
        // The message built by the caller is shown as is, for example "错误代码: -2, …" or "HTTP 错误:
        // 500".
        ToastUtils.showLong(errorMsg)
    }
    
    /**
     * 处理返回键
     */
    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while the WebView has an earlier entry. Otherwise the key goes to
        // the default handling, which finishes the activity. The top bar's back button follows the
        // same rule.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.web).canGoBack()) {
            findViewById<WebView>(R.id.web).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    
    /**
     * pauseTimers and resumeTimers act on every WebView in the process, not only this one. That is
     * why they are paired across onPause and onResume; without the resume, other WebViews would
     * stay frozen after this page was paused.
     */
    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.web).onResume()
        findViewById<WebView>(R.id.web).resumeTimers()
    }
    
    /**
     * onPause stops this WebView's work and, through pauseTimers, script timers in all WebViews
     * until the next onResume.
     */
    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.web).onPause()
        findViewById<WebView>(R.id.web).pauseTimers()
    }
    
    /**
     * Cleanup order matters here: pending handler work first, then the WebView, then
     * super.onDestroy.
     */
    override fun onDestroy() {
        // Cancels a pending overlay hide and the queued script injections and cleanups, so none
        // runs against a torn-down layout or WebView.
        loadingHandler.removeCallbacksAndMessages(null)
        
        val webView: WebView = findViewById(R.id.web)
        // Loading empty content first replaces the current page, stopping its scripts and media
        // before destroy is called.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        webView.removeAllViews()
        // After destroy the WebView must not be used again. This is one more reason the handler
        // was cleared above.
        webView.destroy()
        super.onDestroy()
    }
}
