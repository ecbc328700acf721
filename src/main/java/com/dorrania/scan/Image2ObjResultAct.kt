/*
 * Shows one image-recognition result. The launching Intent supplies three things: a type code, an
 * optional image file path and a Parcelable result. onCreate shows the image, takes the first (or
 * only) recognized name, puts it in tv_keyword and loads its Baidu Baike page in web_view.
 * initWebView has to configure web_view before any branch calls loadUrl. btn_copy later reads
 * tv_keyword at click time and opens the same Baike address in an external browser. An Exception
 * anywhere in this setup is only printed, so the screen may be left partly filled.
 */
package com.dorrania.scan

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import com.bumptech.glide.Glide
import com.dorrania.scan.model.DetectAnimalData
import com.dorrania.scan.model.DetectAnimalResult
import com.dorrania.scan.model.DetectIngredientData
import com.dorrania.scan.model.DetectIngredientResult
import com.dorrania.scan.model.DetectPlantData
import com.dorrania.scan.model.DetectPlantResult
import com.dorrania.scan.model.ImageCurrencyData
import com.dorrania.scan.model.ImageDetectData
import com.dorrania.scan.model.ImageDishData
import com.dorrania.scan.model.ImageDishInfo
import com.dorrania.scan.model.ImageLandmarkData
import com.dorrania.scan.model.ImageLogoData
import com.dorrania.scan.model.ImageLogoInfo
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.act_result_obj_layout.*
import java.io.File

class Image2ObjResultAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_result_obj_layout)
        top_bar.setTitle("识别结果").setTextColor(Color.parseColor("#000000"))
        val imageButton = top_bar.addLeftBackImageButton()
        imageButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_black_nav_back))
        // The back arrow only closes this activity; nothing is returned to the caller.
        imageButton.setOnClickListener {
            finish()
        }

        try {
            btn_copy.setOnClickListener {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                // The text is read when the button is clicked, not when the listener is set. So it
                // uses whatever keyword the matching branch below wrote, or the layout's own text
                // if no branch wrote one.
                val contentUrl = "https://baike.baidu.com/item/" + tv_keyword.text
                intent.data = Uri.parse(contentUrl)
                // Wrapping the Intent in createChooser shows the browser picker every time instead
                // of going straight to a default app.
                startActivity(Intent.createChooser(intent, "请选择浏览器"))
            }
            // This runs before the when-block so that JavaScript and both clients are already set
            // when the first loadUrl happens.
            initWebView();
            //识别类型
            val resultType = intent.getIntExtra(RESULT_TYPE, RESULT_TYPE_GENERIC)
            //识别结果路径
            val resultPath = intent.getStringExtra(RESULT_PATH)
            // The image is loaded only when a path was passed and that file exists. Otherwise
            // iv_result keeps what the layout gives it.
            if (resultPath != null && File(resultPath).exists())
                Glide.with(this).load(File(resultPath)).into(iv_result)
            // Each branch reads RESULT_DATA as a different Parcelable type. A type code not listed
            // here leaves tv_keyword and web_view untouched.
            when (resultType) {
                //通用物体识别
                RESULT_TYPE_GENERIC, RESULT_TYPE_GENERIC_LOCAL, 17 -> {
                    val detectData =
                        intent.getParcelableExtra<ImageDetectData>(RESULT_DATA)
                    // If result_num is null, the !! throws. The catch below handles it, and the
                    // remaining setup is skipped.
                    if (detectData != null && detectData.result_num!! > 0) {
                        // Only the first entry is shown. For example, with result_num 3, only
                        // result[0].keyword reaches the screen and the Baike lookup.
                        val feature = detectData.result[0]
                        tv_keyword.text = feature.keyword
                        web_view.loadUrl("https://baike.baidu.com/item/" + feature.keyword)
                    }
                }
                //动物识别
                9 -> {
                    val detectData = intent.getParcelableExtra<DetectAnimalData>(RESULT_DATA)
                    if (detectData?.result != null && detectData.result!!.size > 0) {
                        val detectInfo:DetectAnimalResult = detectData.result!!.get(0)
                        tv_keyword.text = detectInfo.name
                        web_view.loadUrl("https://baike.baidu.com/item/" + detectInfo.name)
                    }
                }
                //植物识别
                8, 12 -> {
                    val detectData = intent.getParcelableExtra<DetectPlantData>(RESULT_DATA)
                    if (detectData?.result != null && detectData.result!!.size > 0) {
                        val detectInfo:DetectPlantResult = detectData.result!!.get(0)
                        tv_keyword.text = detectInfo.name
                        web_view.loadUrl("https://baike.baidu.com/item/" + detectInfo.name)
                    }
                }
                //logo识别
                13 -> {
                    val detectData = intent.getParcelableExtra<ImageLogoData>(RESULT_DATA)
                    if (detectData?.result != null && detectData.result!!.size > 0) {
                        val detectInfo:ImageLogoInfo = detectData.result!!.get(0)
                        tv_keyword.text = detectInfo.name
                        web_view.loadUrl("https://baike.baidu.com/item/" + detectInfo.name)
                    }
                }
                //菜品识别
                14 -> {
                    val detectData = intent.getParcelableExtra<ImageDishData>(RESULT_DATA)
                    if (detectData?.result != null && detectData.result!!.isNotEmpty()) {
                        val detectInfo:ImageDishInfo = detectData.result!!.get(0)
                        tv_keyword.text = detectInfo.name
                        web_view.loadUrl("https://baike.baidu.com/item/" + detectInfo.name)
                    }
                }
                //地标识别
                15 -> {
                    val detectData = intent.getParcelableExtra<ImageLandmarkData>(RESULT_DATA)
                    // A landmark result is a single object rather than a list, so there is no size
                    // check and no index.
                    if (detectData?.result != null && detectData.result != null) {
                        tv_keyword.text = detectData.result!!.landmark
                        web_view.loadUrl("https://baike.baidu.com/item/" + detectData.result!!.landmark)
                    }
                }
                //货币识别
                16 -> {
                    val detectData = intent.getParcelableExtra<ImageCurrencyData>(RESULT_DATA)
                    if (detectData?.result != null && detectData.result != null) {
                        // The label is the name and denomination joined by a colon, for example
                        // "X:Y". A null field prints as "null" because of string concatenation.
                        // The Baike lookup uses only currencyName.
                        tv_keyword.text = detectData?.result?.currencyName + ":" +  detectData.result?.currencyDenomination
                        web_view.loadUrl("https://baike.baidu.com/item/" +  detectData?.result?.currencyName)
                    }
                }
                //食材识别
                10 -> {
                    val detectData = intent.getParcelableExtra<DetectIngredientData>(RESULT_DATA)
                    if (detectData?.result != null && detectData.result!!.size > 0) {
                        val detectInfo:DetectIngredientResult = detectData.result!!.get(0)
                        tv_keyword.text = detectInfo.name
                        web_view.loadUrl("https://baike.baidu.com/item/" + detectInfo.name)
                    }
                }
            }

        } catch (e: Exception) {
            // Failures are only logged. The activity stays open with whatever had already been
            // set.
            e.printStackTrace()
        }
    }



    /**
     * 初始化 webview
     */
    private fun initWebView(){
        val settings = web_view.settings
        // JavaScript is switched on for the Baike pages shown inside web_view.
        settings.javaScriptEnabled = true
        web_view.webViewClient = QMUIWebViewClient(true, true)
        web_view.webChromeClient = WebChromeClient()

    }

    /**
     * These keys and codes must match what the launching code puts into the Intent. The other type
     * codes appear only as bare numbers in the when-block above.
     */
    companion object {
        const val RESULT_TYPE = "result_type"
        const val RESULT_PATH = "result_path"
        const val RESULT_DATA = "result_data"
        /**
         * Besides being a branch value, this is also the fallback used when the Intent carries no
         * type.
         */
        const val RESULT_TYPE_GENERIC = 0
        //本地识别
        const val RESULT_TYPE_GENERIC_LOCAL = -1
    }

}
