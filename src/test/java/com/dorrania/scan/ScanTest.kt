/*
 * Exercises the model request path against a MockWebServer whose URL is put in the scan.model.url
 * property before each test. Replies are streamed events built by sse. DetectAnything runs either
 * behind the app's screens or directly, with a Recorder that keeps each callback. The tests read
 * back the posted request, how streamed pieces are grouped and ended, the saved history row and
 * the failure messages.
 */
package com.dorrania.scan

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.dorrania.scan.model.OcrResponse
import com.dorrania.scan.model.db.ResultHistoryDao
import com.dorrania.scan.net.DetectAnything
import com.dorrania.scan.net.OnDetect
import com.dorrania.scan.v2.MainActivity
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A stream of content pieces as the model service sends them. */
fun sse(vararg pieces: String, end: String = "data: [DONE]"): MockResponse =
    MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
        pieces.joinToString("") { "data: {\"choices\":[{\"delta\":{\"content\":${JSONObject.quote(it)}}}]}\n\n" } + end + "\n\n")

/** A photo made for the test, written where the picker would hand it over. */
fun photo(name: String = "photo.png"): File {
    // A 64 × 48 solid green PNG in the app's files directory; a repeated name overwrites the
    // earlier file.
    val bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(android.graphics.Color.rgb(40, 160, 60))
    val file = File(RuntimeEnvironment.getApplication().filesDir, name)
    file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest {
    private val server = MockWebServer()
    private val ui = UiDriver()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("scan.model.url", server.url("/v1/chat/completions").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("scan.model.url")
        System.clearProperty("scan.model.key")
    }

    private class Recorder : OnDetect<OcrResponse>() {
        val pieces = mutableListOf<String>()
        var success: OcrResponse? = null
        var fail: String? = null
        override fun onStreamData(data: String) { pieces += data }
        override fun onSuccess(data: OcrResponse?) { success = data }
        override fun onFail(msg: String?) { fail = msg }
    }

    /**
     * FlowerAct only supplies the activity that DetectAnything is given. The wait ends once
     * success or fail is set, or fails the test after 20 seconds.
     */
    private fun detect(path: String, type: Int = Image2TxtResultAct.RESULT_TYPE_PLANT): Recorder {
        val recorder = Recorder()
        DetectAnything(ui.start(FlowerAct::class.java), path, type).start(recorder)
        ui.until { recorder.success != null || recorder.fail != null }
        return recorder
    }

    @Test
    fun objectScanStreamsTheAnswerShowsItAndSavesIt() {
        ResultHistoryDao(RuntimeEnvironment.getApplication()).deleteAllHistory()
        val answer = "## 植物识别\n\n绿萝，天南星科。" + "叶片心形，".repeat(12)
        // The 77-character answer goes out as 11 pieces of 7 characters.
        server.enqueue(sse(*answer.chunked(7).toTypedArray()))
        ui.start(MainActivity::class.java)
        ui.tap("植物")
        ui.pick(photo())
        ui.until { ui.top is Image2TxtResultAct && server.requestCount == 1 && ui.texts().any { it.endsWith("叶片心形，") } }

        val request = JSONObject(server.takeRequest().body.readUtf8())
        // The plant type asks qwen-vl-max-latest with the text prompt before the image, the
        // reverse of the OCR request in the next test.
        assertEquals("qwen-vl-max-latest", request.getString("model"))
        val content = request.getJSONArray("messages").getJSONObject(0).getJSONArray("content")
        assertTrue(content.getJSONObject(0).getString("text").contains("【植物识别】"))
        assertTrue(content.getJSONObject(1).getJSONObject("image_url").getString("url").startsWith("data:image/png;base64,/9j/"))
        val shown = ui.top.findViewById<TextView>(R.id.tv_result).text.toString()
        // The screen shows the answer without its leading ## marks.
        assertTrue(shown, shown.startsWith("植物识别\n\n绿萝，天南星科。叶片心形"))

        val dao = ResultHistoryDao(RuntimeEnvironment.getApplication())
        ui.until { dao.getHistoryCount() == 1L }
        val row = dao.queryAllHistory()[0]
        assertEquals(100, row.type)
        assertEquals(ui.top.intent.getStringExtra(Image2TxtResultAct.RESULT_PATH), row.localPath)
        assertEquals(answer, row.content)
        // The title is the first 50 of the answer's 77 characters plus "...".
        assertEquals(answer.substring(0, 50) + "...", row.title)
        assertEquals(answer, Gson().fromJson(row.resultJson, OcrResponse::class.java).choices!![0].message!!.content)

        // The copy tap puts the shown text on the clipboard, not the raw answer.
        ui.tap("tv_copy")
        val clipboard = ui.top.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(shown, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功！", latestToast())
    }

    @Test
    fun textTypesAskTheOcrModelWithTheImageFirst() {
        System.setProperty("scan.model.key", "key-from-setting")
        server.enqueue(sse("春天来了。"))
        val result = detect(photo().path, Image2TxtResultAct.RESULT_TYPE_NET_WORD)
        val sent = server.takeRequest()
        // The scan.model.key property becomes the bearer token.
        assertEquals("Bearer key-from-setting", sent.getHeader("Authorization"))
        val request = JSONObject(sent.body.readUtf8())
        assertEquals("qwen-vl-ocr", request.getString("model"))
        assertTrue(request.getBoolean("stream"))
        val content = request.getJSONArray("messages").getJSONObject(0).getJSONArray("content")
        assertEquals("image_url", content.getJSONObject(0).getString("type"))
        assertTrue(content.getJSONObject(1).getString("text").startsWith("请识别图片中的所有文本内容"))
        // The result names the model although no streamed chunk does.
        assertEquals("qwen-vl-ocr", result.success!!.model)
    }

    @Test
    fun streamPiecesFlushAtTwentyCharactersFullStopNewlineOrCommaAfterTen() {
        // The copied body gets a malformed event, data: {broken, just before 甲，. It ends with
        // data:[DONE] without the space.
        server.enqueue(MockResponse().setBody(
            sse("一二三四五六七八九", "十，", "甲，", "乙。", "a", "b\n", "abcdefghij", "klmnopqrst", "尾", end = "data:[DONE]")
                .getBody()!!.readUtf8().replaceFirst("data: {\"choices\":[{\"delta\":{\"content\":\"甲，", "data: {broken\n\ndata: {\"choices\":[{\"delta\":{\"content\":\"甲，")))
        val result = detect(photo().path)
        // Nine characters plus 十， make 11 ending in a comma, so they flush. 甲， is under ten and
        // waits until 乙 brings a full stop. ab flushes at the newline, and the two ten-letter
        // parts flush at 20. 尾 comes out when the stream ends, and the broken event adds nothing.
        assertEquals(listOf("一二三四五六七八九十，", "甲，乙。", "ab\n", "abcdefghijklmnopqrst", "尾"), result.pieces)
        assertEquals("一二三四五六七八九十，甲，乙。ab\nabcdefghijklmnopqrst尾", result.success!!.choices!![0].message!!.content)
    }

    @Test
    fun streamEndsOnDoneWithSpaceOrAtItsEndWithContentAndFailsWithout() {
        // Nothing after data: [DONE] is read, so 后 never joins the answer.
        server.enqueue(sse("好", end = "data: [DONE]\n\ndata: {\"choices\":[{\"delta\":{\"content\":\"后\"}}]}"))
        assertEquals("好", detect(photo().path).success!!.choices!![0].message!!.content)
        // With no terminator, the body's end closes the stream, and the text so far is both the
        // last piece and the result.
        server.enqueue(sse("没有结束", end = ""))
        val unfinished = detect(photo().path)
        assertEquals(listOf("没有结束"), unfinished.pieces)
        assertEquals("没有结束", unfinished.success!!.choices!![0].message!!.content)
        // A stream with no content fails with the same message, whether it holds only a comment
        // line or nothing at all.
        server.enqueue(sse(end = ": keep-alive"))
        assertEquals("响应流异常结束", detect(photo().path).fail)
        server.enqueue(MockResponse())
        assertEquals("响应流异常结束", detect(photo().path).fail)
    }

    @Test
    fun failuresReachTheCallerAndTheScreenAsToasts() {
        // The empty path and the text file fail before anything is posted, as the request count of
        // 1 after the 500 reply shows. That one reply is not retried.
        assertEquals("图片不能为空", detect("").fail)
        val notImage = File(RuntimeEnvironment.getApplication().filesDir, "note.txt").apply { writeText("not an image") }
        assertTrue(detect(notImage.path).fail!!.startsWith("不是图片"))
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals("HTTP 错误: 500", detect(photo().path).fail)
        assertEquals(1, server.requestCount)
        server.shutdown()
        // With the server shut down, the connection itself fails.
        assertTrue(detect(photo().path).fail!!.startsWith("请求失败: "))

        // Opened straight with type 100, the result screen makes its own request and shows the
        // failure as a toast.
        ui.start(Image2TxtResultAct::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), Image2TxtResultAct::class.java)
            .putExtra(Image2TxtResultAct.RESULT_TYPE, 100).putExtra(Image2TxtResultAct.RESULT_PATH, photo().path))
        ui.until { latestToast()?.startsWith("请求失败: ") == true }
    }
}
