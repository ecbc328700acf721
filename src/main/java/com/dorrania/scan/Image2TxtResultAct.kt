/*
 * Shows the result of an image recognition run: the source image on top, with the recognised text
 * rendered as Markdown below it. onCreate either renders a response passed in the Intent or, if
 * there is none, starts a new detection. During detection, streamed chunks build up in
 * contentBuilder and are re-rendered as each one arrives. The final response then replaces that
 * text and is saved as a history record. The copy button requests an interstitial ad and then
 * copies the displayed text.
 */
package com.dorrania.scan

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.google.gson.Gson
import com.dorrania.scan.ad.AdSdk
import com.dorrania.scan.model.OcrResponse
import com.dorrania.scan.model.db.ResultHistoryDao
import com.dorrania.scan.model.db.ResultHistoryTableBean
import com.dorrania.scan.net.DetectAnything
import com.dorrania.scan.net.OnDetect
import com.dorrania.scan.v2.util.ToastUtil
import com.qmuiteam.qmui.widget.QMUITopBar

import io.noties.markwon.Markwon

import java.io.File

class Image2TxtResultAct : AppCompatActivity(), TTAdNative.NativeExpressAdListener {

    private var currentResultPath: String? = null
    /**
     * Holds streamed chunks for the whole life of the activity and is never cleared, so it only
     * ever contains the text of the one scan started in onCreate.
     */
    private val contentBuilder = StringBuilder()
    /**
     * onCreate overwrites this with the Intent extra, which falls back to 0, not to this default,
     * when the extra is absent.
     */
    private var currentResultType = RESULT_TYPE_GENERIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_result_layout)
        findViewById<QMUITopBar>(R.id.top_bar).setTitle("识别结果").setTextColor(Color.parseColor("#000000"))
        findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton().apply {
            setImageDrawable(ContextCompat.getDrawable(this@Image2TxtResultAct, R.drawable.ic_black_nav_back))
            setOnClickListener {
                finish()
            }
        }
        findViewById<View>(R.id.tv_copy).setOnClickListener {
            setClipData()
        }
        currentResultType = intent.getIntExtra(RESULT_TYPE, 0)
        currentResultPath = intent.getStringExtra(RESULT_PATH)
        val ocrResult = intent.getParcelableExtra<OcrResponse>(RESULT_DATA)
        Glide.with(this).load(File(currentResultPath!!)).into(findViewById<ImageView>(R.id.iv_result))
        // A response passed in by the caller is shown as it is, with no new scan and no history
        // write. Only the first choice's message content is rendered, and nothing appears if any
        // link in that chain is null.
        if (ocrResult != null) {
            Markwon.create(this).apply {
                ocrResult.choices?.get(0)?.message?.content?.let {
                    setMarkdown(findViewById(R.id.tv_result), it)
                }
            }
        } else if (currentResultPath != null) {
            startNewScan(currentResultType, currentResultPath!!)
        }
    }


    /**
     * Runs detection on the image at path and handles three callbacks. Streamed pieces are
     * appended and re-rendered, success renders the complete content and saves history, and
     * failure only shows the message as a toast.
     */
    private fun startNewScan(type: Int, path: String) {
        val markwon = Markwon.create(this)
        val detect = DetectAnything(this, path, type)
        detect.start(object : OnDetect<OcrResponse>() {
            override fun onSuccess(data: OcrResponse?) {
                data?.let {
                    // The final content overwrites whatever the streamed chunks had displayed.
                    it.choices?.get(0)?.message?.content?.let { content ->
                        markwon.setMarkdown(findViewById(R.id.tv_result), content)
                    }
                    // Saved even when the content is null, in which case the record gets an empty
                    // content and title.
                    saveHistoryRecord(data, type, path)
                }
            }

            override fun onFail(msg: String?) {
                ToastUtil.showToast(this@Image2TxtResultAct, msg)
            }

            override fun onStreamData(data: String) {
                appendStreamContent(data, markwon)
            }

        })
    }

    /**
     * Builds a history row from the type, image path, current time, the whole response serialised
     * by Gson, and the first choice's text. The title keeps the first 50 characters plus "...", so
     * 120 characters give a 53-character title, while 30 characters are kept whole.
     */
    private fun saveHistoryRecord(ocrResponse: OcrResponse, type: Int, path: String) {
        try {
            val historyRecord = ResultHistoryTableBean()
            historyRecord.type = type
            historyRecord.localPath = path
            historyRecord.time = System.currentTimeMillis()
            var content = ocrResponse.choices?.get(0)?.message?.content
            if (content == null) {
                content = ""
            }
            historyRecord.resultJson = Gson().toJson(ocrResponse)
            historyRecord.content = content
            historyRecord.title = if (content.length > 50) {
                content.substring(0, 50) + "..."
            } else content
            // The insert runs on a new thread, so the surrounding try only covers building the
            // record, not the database write.
            Thread { ResultHistoryDao(this).insertHistoryItem(historyRecord) }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Re-renders all text received so far rather than just the new chunk, because Markdown spans
     * can cross chunk boundaries: "**bo" followed by "ld**" only becomes bold once both are
     * joined.
     */
    private fun appendStreamContent(data: String, markwon: Markwon) {
        contentBuilder.append(data)
        val fullContent = contentBuilder.toString()
        markwon.setMarkdown(findViewById(R.id.tv_result), fullContent)
    }

    /**
     * Copies the rendered text held by the TextView, not the Markdown source. An empty view still
     * produces an empty clip and the success toast.
     */
    private fun setClipData() {
        AdSdk.getInstance().showInterAd(this)
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            "Label",
            findViewById<TextView>(R.id.tv_result).text.toString()
        )
        clipboard.setPrimaryClip(clip)
        ToastUtil.showToast(this, "复制成功！")
    }

    companion object {
        /**
         * Intent extra keys read in onCreate: the parcelable response, the image path, and the
         * type code. The type code is passed unchanged to DetectAnything and stored in the history
         * record.
         */
        const val RESULT_DATA = "result_data"
        const val RESULT_PATH = "result_path"
        const val RESULT_TYPE = "result_type"
        const val RESULT_TYPE_BANK = 1
        const val RESULT_TYPE_ID = 2
        const val RESULT_TYPE_NET_WORD = 3
        const val RESULT_TYPE_QR = 4
        const val RESULT_TYPE_HAND_WRITE = 5
        const val RESULT_TYPE_STUDENT = 6
        const val RESULT_TYPE_LICENCE = 7
        const val RESULT_TYPE_FORM = 11
        const val RESULT_TYPE_PLANT = 100
        const val RESULT_TYPE_ANIMAL = 101
        const val RESULT_TYPE_FRUIT = 102
        const val RESULT_TYPE_FLOWER = 103
        const val RESULT_TYPE_LOGO = 104
        const val RESULT_TYPE_DISH = 105
        const val RESULT_TYPE_LAND = 106
        const val RESULT_TYPE_MONEY = 107
        const val RESULT_TYPE_GOOD = 108
        const val RESULT_TYPE_GENERIC = 1000

    }

    /**
     * Only the first ad in the list is used. It is shown as an interaction ad only after render()
     * reports success, and render failures are ignored.
     */
    override fun onNativeExpressAdLoad(adList: MutableList<TTNativeExpressAd>?) {
        if (adList!!.size > 0) {
            adList[0].setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdDismiss() {

                }

                override fun onAdShow(view: View?, type: Int) {

                }

                override fun onAdClicked(view: View?, type: Int) {
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    adList[0].showInteractionExpressAd(this@Image2TxtResultAct)
                }

                override fun onRenderFail(view: View?, message: String?, code: Int) {

                }

            })
            adList[0].render()
        }
    }

    /**
     * A failed ad load leaves the screen unchanged.
     */
    override fun onError(code: Int, message: String?) {

    }

}
