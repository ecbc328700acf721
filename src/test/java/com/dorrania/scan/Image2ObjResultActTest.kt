/*
 * Runs one test for each row of cases. Each test starts Image2ObjResultAct with a type, a photo
 * path and a parcelable result, then checks the keyword text and the last URL the web view loaded.
 * The keyword is the first result's name, empty with no results, and name:value for currency. The
 * lookup uses only the item, and nothing loads when the item is null.
 */
package com.dorrania.scan

import android.content.Intent
import android.os.Parcelable
import android.webkit.WebView
import android.widget.TextView
import com.dorrania.scan.model.DetectAnimalData
import com.dorrania.scan.model.DetectAnimalResult
import com.dorrania.scan.model.DetectIngredientData
import com.dorrania.scan.model.DetectIngredientResult
import com.dorrania.scan.model.DetectPlantData
import com.dorrania.scan.model.DetectPlantResult
import com.dorrania.scan.model.ImageCurrencyData
import com.dorrania.scan.model.ImageCurrencyInfo
import com.dorrania.scan.model.ImageDetectData
import com.dorrania.scan.model.ImageDishData
import com.dorrania.scan.model.ImageDishInfo
import com.dorrania.scan.model.ImageFeature
import com.dorrania.scan.model.ImageLandmarkData
import com.dorrania.scan.model.ImageLandmarkInfo
import com.dorrania.scan.model.ImageLogoData
import com.dorrania.scan.model.ImageLogoInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each type the screen handles, with its own result class, shows the first result's name. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class Image2ObjResultActTest(private val type: Int, private val data: Parcelable, private val keyword: String, private val item: String?) {

    /**
     * Each row holds a type, its result, the expected keyword and the expected looked-up item, or
     * null when no page should load.
     */
    companion object {
        /**
         * The test name shows the type and the keyword, for example "type 16: 人民币:100元".
         */
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "type {0}: {2}")
        fun cases(): List<Array<Any?>> = listOf(
            arrayOf(0, ImageDetectData(2, listOf(ImageFeature(0.9f, "植物", null, "绿萝"), ImageFeature(0.1f, "植物", null, "吊兰"))), "绿萝", "绿萝"),
            arrayOf(-1, ImageDetectData(1, listOf(ImageFeature(0.9f, "动物", null, "猫"))), "猫", "猫"),
            arrayOf(17, ImageDetectData(0, listOf()), "", null),
            arrayOf(9, DetectAnimalData(mutableListOf(DetectAnimalResult("0.8", "熊猫"))), "熊猫", "熊猫"),
            arrayOf(9, DetectAnimalData(mutableListOf()), "", null),
            arrayOf(8, DetectPlantData(listOf(DetectPlantResult("0.8", "月季"))), "月季", "月季"),
            arrayOf(12, DetectPlantData(listOf(DetectPlantResult("0.7", "水仙"))), "水仙", "水仙"),
            arrayOf(13, ImageLogoData(1, listOf(ImageLogoInfo(1, "华为", 0.9f))), "华为", "华为"),
            arrayOf(14, ImageDishData(1, listOf(ImageDishInfo("200", "宫保鸡丁", true, 0.9f, null))), "宫保鸡丁", "宫保鸡丁"),
            arrayOf(15, ImageLandmarkData(1, ImageLandmarkInfo("天安门")), "天安门", "天安门"),
            arrayOf(16, ImageCurrencyData(1, ImageCurrencyInfo("人民币", "CNY", "2019", "100元")), "人民币:100元", "人民币"),
            arrayOf(10, DetectIngredientData(listOf(DetectIngredientResult("0.9", "土豆"))), "土豆", "土豆"),
        )
    }

    @Test
    fun showsTheFirstNameAndLooksItUp() {
        val intent = Intent(RuntimeEnvironment.getApplication(), Image2ObjResultAct::class.java)
            .putExtra(Image2ObjResultAct.RESULT_TYPE, type)
            .putExtra(Image2ObjResultAct.RESULT_PATH, photo().path)
            .putExtra(Image2ObjResultAct.RESULT_DATA, data)
        // setup runs create, start and resume, so the views are filled before the checks.
        val activity = Robolectric.buildActivity(Image2ObjResultAct::class.java, intent).setup().get()
        assertEquals(keyword, activity.findViewById<TextView>(R.id.tv_keyword).text.toString())
        // A null item expects no URL loaded at all; for currency the lookup uses 人民币, not the
        // whole keyword.
        assertEquals(item?.let { "https://baike.baidu.com/item/$it" }, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
