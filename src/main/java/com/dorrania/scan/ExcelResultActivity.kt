/*
 * Shows a table recognition result: the captured image, loaded from a local file path, and text
 * built from the recognized table cells passed in the intent. onCreate reads both extras and
 * builds the text, then initTop wires the back button and the copy button. Copying triggers an
 * interstitial ad and puts the shown text on the clipboard. The activity also acts as a native
 * express ad listener: it renders the first loaded ad and shows it as an interaction ad once
 * rendering succeeds.
 */
package com.dorrania.scan

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.dorrania.scan.ad.AdSdk
import com.dorrania.scan.model.TXExcelDetectData
import com.dorrania.scan.v2.util.ToastUtil
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.widget.QMUITopBar
import java.io.File

class ExcelResultActivity : QMUIActivity(), TTAdNative.NativeExpressAdListener {

    companion object {
        /**
         * Intent extra keys. EXCEL_RESULT carries a parcelable TXExcelDetectData, and
         * EXCEL_IMAGE_URL carries a path that is opened as a local file.
         */
        const val EXCEL_RESULT = "excel_result"
        const val EXCEL_IMAGE_URL = "excel_image_url"
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_excel_result_layout)
        val result = intent.getParcelableExtra<TXExcelDetectData>(EXCEL_RESULT)
        val url = intent.getStringExtra(EXCEL_IMAGE_URL)
        Glide.with(this).load(File(url)).into(findViewById<ImageView>(R.id.iv_result))
        // If the response or its detections are missing, tv_result keeps whatever text its layout
        // defines.
        if (result?.Response != null) {
            if (result.Response!!.TableDetections != null) {
                var list= result.Response!!.TableDetections
                var st: String = ""
                // Each detection becomes one line of non-empty cell texts joined by commas,
                // preceded by a marker line when Type is 0. For example, a type 0 detection with
                // cells "A" and "B", followed by a type 1 detection with "C", gives the marker
                // line, then "A,B", then "C", each ending in a newline.
                list?.forEach {
                    val type = it.Type
                    val cells=it.Cells
                    // Cells with null or empty text are dropped, so they leave no empty slots
                    // between commas.
                    val listStr = cells?.filter {
                        !it.Text.isNullOrEmpty()
                    }?.map {
                        it.Text
                    }
                    if (type != null && type == 0) {
                        st += "表头\n"
                    }
                    st += listStr?.joinToString(",")
                    st += "\n"
                }
                findViewById<TextView>(R.id.tv_result).text = st
            }
        }
        initTop()
    }

    fun initTop() {
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("识别结果").setTextColor(Color.parseColor("#000000"))
        //返回箭头
        val backButton = findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton()
        backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_black_nav_back))
        backButton.setOnClickListener(View.OnClickListener {
            finish()
        })
        findViewById<TextView>(R.id.btn_copy).setOnClickListener {
            setClipData()
        }
    }
    private fun setClipData(){
        // The interstitial ad is triggered on every copy, before the clipboard is written.
        AdSdk.getInstance().showInterAd(this)
        // Copies the text to the clipboard
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever tv_result currently shows: the joined table text, or the layout's own
        // text if none was set.
        val clipData = ClipData.newPlainText("Label", findViewById<TextView>(R.id.tv_result).text.toString())
        clipboard.setPrimaryClip(clipData)
        ToastUtil.showToast(this, "复制成功！")
    }

    override fun onError(code: Int, message: String?) {

    }

    /**
     * Only the first ad in the list is used. Its interaction listener is installed before render
     * is called, so the render result reaches onRenderSuccess.
     */
    override fun onNativeExpressAdLoad(adList: MutableList<TTNativeExpressAd>?) {
        if(adList?.size!!>0){
            adList!![0].setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdDismiss() {
                }

                override fun onAdClicked(view: View?, type: Int) {

                }

                override fun onAdShow(view: View?, type: Int) {

                }

                override fun onRenderFail(view: View?, message: String?, code: Int) {

                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    // The ad is shown over this activity only after rendering succeeds. A render
                    // failure shows nothing.
                    adList!![0].showInteractionExpressAd(this@ExcelResultActivity)
                }
            })
            adList!![0].render()
        }
    }

}
