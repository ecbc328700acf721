/*
 * Checks the start screen. The grid must hold 11 buttons, and the 文字 button must open an image
 * picker. A cancelled pick starts nothing, while an accepted pick starts Image2TxtResultAct with
 * the text type and the path of a byte-identical copy. The history button must start HistoryAct.
 */
package com.dorrania.scan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.GridLayout
import com.dorrania.scan.v2.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun aCategoryPicksAnImageAndScansACopyOfItUnderItsType() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val categories = activity.findViewById<GridLayout>(R.id.category_list)
        // 11 is the number of pairs in TITLE_LIST, one button each.
        assertEquals(11, categories.childCount)
        val text = (0 until categories.childCount).map { categories.getChildAt(it) as Button }.first { it.text == "文字" }
        text.performClick()

        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("image/*", picker.type)
        // RESULT_CANCELED with no data must leave no activity started.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivity)

        // The cancelled pick was used up, so a second tap opens a new picker.
        text.performClick()
        val image = photo()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val scan = shadowOf(activity).nextStartedActivity
        assertEquals(Image2TxtResultAct::class.java.name, scan.component!!.className)
        assertEquals(Image2TxtResultAct.RESULT_TYPE_NET_WORD, scan.getIntExtra(Image2TxtResultAct.RESULT_TYPE, -1))
        val copy = File(scan.getStringExtra(Image2TxtResultAct.RESULT_PATH)!!)
        // The path differs from the original's but the bytes match, so the scan works on its own
        // copy.
        assertNotEquals(image, copy)
        assertArrayEquals(image.readBytes(), copy.readBytes())
    }

    @Test
    fun theHistoryControlOpensTheHistory() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.btn_history).performClick()
        assertEquals(HistoryAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
