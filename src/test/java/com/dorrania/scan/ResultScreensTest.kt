/*
 * Opens the two result screens directly, through UiDriver, with the extras they read: an image
 * path plus parsed landmark or table data. Each test waits for the photo to be drawn and taps the
 * copy button. It then taps the top bar's back item, which must finish the activity.
 */
package com.dorrania.scan

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dorrania.scan.model.ImageLandmarkData
import com.dorrania.scan.model.ImageLandmarkInfo
import com.dorrania.scan.model.TXExcelDetectData
import com.dorrania.scan.model.TXExcelResponse
import com.dorrania.scan.model.TXTableCell
import com.dorrania.scan.model.TableDetectInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResultScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ui = UiDriver()

    @Test
    fun theObjectScreenShowsThePhotoOpensTheKeywordInABrowserAndCloses() {
        ui.start(Image2ObjResultAct::class.java, Intent(app, Image2ObjResultAct::class.java)
            .putExtra(Image2ObjResultAct.RESULT_TYPE, 15)
            .putExtra(Image2ObjResultAct.RESULT_PATH, photo().path)
            .putExtra(Image2ObjResultAct.RESULT_DATA, ImageLandmarkData(1, ImageLandmarkInfo("天坛"))))
        // The image is set asynchronously, so the test polls until the ImageView has a drawable.
        ui.until { ui.top.findViewById<ImageView>(R.id.iv_result).drawable != null }
        // On this screen the copy button copies nothing. It sends a chooser wrapping a link built
        // from the landmark keyword, and ui.external catches it.
        ui.tap("btn_copy")
        val chooser = ui.external.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals("https://baike.baidu.com/item/天坛", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.dataString)
        ui.tap("qmui_topbar_item_left_back")
        assertTrue(ui.top.isFinishing)
    }

    @Test
    fun theTableScreenShowsOneLinePerTableCopiesItAndCloses() {
        fun cell(text: String) = TXTableCell(0, 0, 0, 0, text, "body")
        // Cells are joined with commas and empty ones are left out, so 姓名, "" and 年龄 become
        // "姓名,年龄". The table with third argument 0 gets a 表头 line above it; the one with 1 does
        // not.
        val tables = TXExcelDetectData(TXExcelResponse(mutableListOf(
            TableDetectInfo(listOf(cell("姓名"), cell(""), cell("年龄")), null, 0),
            TableDetectInfo(listOf(cell("张三"), cell("18")), null, 1)), null, null))
        ui.start(ExcelResultActivity::class.java, Intent(app, ExcelResultActivity::class.java)
            .putExtra(ExcelResultActivity.EXCEL_RESULT, tables)
            .putExtra(ExcelResultActivity.EXCEL_IMAGE_URL, photo().path))
        val shown = ui.top.findViewById<TextView>(R.id.tv_result).text.toString()
        assertEquals("表头\n姓名,年龄\n张三,18\n", shown)
        ui.until { ui.top.findViewById<ImageView>(R.id.iv_result).drawable != null }
        ui.tap("btn_copy")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard receives exactly the text the screen shows, and a toast confirms the copy.
        assertEquals(shown, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功！", latestToast())
        ui.tap("qmui_topbar_item_left_back")
        assertTrue(ui.top.isFinishing)
    }
}
