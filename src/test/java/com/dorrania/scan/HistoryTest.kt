/*
 * Tests the saved-result history against an emptied table and a MockWebServer whose URL is put in
 * scan.model.url, so any request the screens make is counted. historyRow builds rows whose
 * resultJson, unless one is given, is an OcrResponse with the row's content as its single
 * assistant message.
 */
package com.dorrania.scan

import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.dorrania.scan.model.Choice
import com.dorrania.scan.model.Message
import com.dorrania.scan.model.OcrResponse
import com.dorrania.scan.model.db.ResultHistoryDao
import com.dorrania.scan.model.db.ResultHistoryTableBean
import com.google.gson.Gson
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

/**
 * content comes from the title: a title of 新的植物 gives "新的植物 的答案", which the result screen must
 * show.
 */
fun historyRow(type: Int, title: String, time: Long, resultJson: String? = null) = ResultHistoryTableBean().apply {
    this.type = type
    this.title = title
    this.content = "$title 的答案"
    this.time = time
    // Each row points at a real image file, so opening the row can show its photo.
    this.localPath = photo().path
    // Leaving resultJson null stores a readable response; passing text such as "{" stores one that
    // cannot be parsed.
    this.resultJson = resultJson ?: Gson().toJson(OcrResponse(listOf(Choice("stop", 0, null, Message(content, "assistant")))))
}

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * Started before each test and shut down after it.
     */
    private val server = MockWebServer()
    /**
     * Created lazily, on first use inside a test, once the application exists.
     */
    private val dao by lazy { ResultHistoryDao(RuntimeEnvironment.getApplication()) }

    @Before
    fun setUp() {
        server.start()
        System.setProperty("scan.model.url", server.url("/").toString())
        // Clears rows from earlier tests, so counts and order depend only on this test's inserts.
        dao.deleteAllHistory()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Cleared so that later tests do not pick up this server's address.
        System.clearProperty("scan.model.url")
    }

    @Test
    fun aCategoryListsItsRowsNewestFirstAndReopensOneWithoutANewRequest() {
        // Two type-100 rows at 1,000,000 and 2,000,000 ms plus one type-101 row, so the type-100
        // list must show the newer row first and leave out the other type.
        dao.insertHistoryItem(historyRow(100, "旧的植物", 1_000_000))
        dao.insertHistoryItem(historyRow(100, "新的植物", 2_000_000))
        dao.insertHistoryItem(historyRow(101, "一只动物", 3_000_000))
        val ui = UiDriver()
        ui.start(HistoryAct::class.java)
        // The history lists 10 categories, whether or not they hold rows.
        assertEquals(10, ui.top.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
        // Opens the third cover (index 2), which the checks below expect to be the category titled
        // 植物.
        ui.tap("iv_cover", 2)

        assertTrue(ui.top is ResultHistoryAct)
        val texts = ui.texts()
        // The second line is the newer row's time, 2,000,000 ms, formatted with this pattern in
        // the default time zone.
        assertEquals(listOf("植物", "新的植物", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(2_000_000L), "旧的植物"), texts.take(4))
        assertFalse(texts.contains("一只动物"))

        ui.tap("新的植物")
        assertTrue(ui.top is Image2TxtResultAct)
        assertEquals("新的植物 的答案", ui.top.findViewById<android.widget.TextView>(R.id.tv_result).text.toString())
        ui.settle(500)
        // Still no request after half a second, so the stored result was shown rather than fetched
        // again.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aRowWhoseResultCannotBeReadStillOpensItsTypeAndPhoto() {
        // "{" cannot be parsed, yet tapping the row must still open its type and photo.
        val row = historyRow(105, "坏记录", 1_000, resultJson = "{")
        dao.insertHistoryItem(row)
        val intent = Intent(RuntimeEnvironment.getApplication(), ResultHistoryAct::class.java).putExtra(ResultHistoryAct.RESULT_TYPE, 105)
        val activity = Robolectric.buildActivity(ResultHistoryAct::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.history_list)
        // The list is measured and laid out by hand so it has a child view to click.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Image2TxtResultAct::class.java.name, opened.component!!.className)
        assertEquals(105, opened.getIntExtra("result_type", 0))
        assertEquals(row.localPath, opened.getStringExtra("result_path"))
        // No parsed result is passed on when the stored JSON cannot be read.
        assertFalse(opened.hasExtra("result_data"))
    }

    @Test
    fun theBackButtonAndTheBackKeyCloseTheHistory() {
        val ui = UiDriver()
        ui.start(HistoryAct::class.java)
        ui.tap("qmui_topbar_item_left_back")
        assertTrue(ui.top.isFinishing)
        // A fresh activity is used because the first one is finishing; a back key down and up must
        // finish this one too.
        val again = Robolectric.buildActivity(HistoryAct::class.java).setup().get()
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(again.isFinishing)
    }
}
