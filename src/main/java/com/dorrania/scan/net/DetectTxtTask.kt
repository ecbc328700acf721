/*
 * Sends a picture through a text-recognition chain: start validates the path, Luban shrinks the
 * file, the text token URL is fetched for an access token, and detectTxt posts the Base64 image
 * with that token to image2Txt's url, parsing the answer as clazz. tipDialog is created before
 * compression, appears when compression starts, and is dismissed on the final success or on any
 * failure. The listener passed to start receives the outcome, which makes start the only entry
 * point.
 */
package com.dorrania.scan.net

import android.app.Activity
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.dorrania.scan.model.Image2Txt
import com.dorrania.scan.model.TokenData
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File
import rxhttp.wrapper.param.RxHttp
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class DetectTxtTask<T> {
    private var detectBack: DetectTxtBack<T>? = null
    var tipDialog: QMUITipDialog? = null
    private var context: Activity
    private var filePath: String?
    private var image2Txt: Image2Txt? = null

    /**
     * This is the only constructor that supplies image2Txt, whose url serves as the detection
     * endpoint.
     */
    constructor(context: Activity, filePath: String?, image2Txt: Image2Txt?) {
        this.context = context
        this.filePath = filePath
        this.image2Txt = image2Txt
    }

    constructor(context: Activity, filePath: String) {
        this.context = context
        this.filePath = filePath
    }

    fun start(detectBack: DetectTxtBack<T>?, clazz: Class<T>) {
        this.detectBack = detectBack
        // A null or empty path reports onFail straight away and never creates a dialog.
        if (!TextUtils.isEmpty(filePath)) {
            compressImage(filePath, clazz)
        } else {
            detectBack?.onFail("图片不能为空")
        }
    }


    private fun compressImage(resultPath: String?, clazz: Class<T>) {
        tipDialog = QMUITipDialog.Builder(context)
            .setTipWord("图片检测中")
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create()
        Luban.with(context).load(File(resultPath))
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    tipDialog?.show()
                }

                override fun onSuccess(file: File) {
                    getToken(file.absolutePath, clazz)
                }

                // Compression errors close the dialog and reach the caller through onFail.
                override fun onError(e: Throwable) {
                    tipDialog?.dismiss()
                    detectBack?.onFail("图片压缩失败: ${e.message}")
                }
            }).launch()
    }

    private fun getToken(sourcePath: String, clazz: Class<T>) {
        // Both the token reply and the detection reply are observed on the main thread, where the
        // dialog is dismissed and the callback invoked.
        RxHttp.get(getImageToTextTokenUrl()).asClass(TokenData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tokenData ->
                detectTxt(tokenData.access_token, sourcePath, clazz)
            }, {
                tipDialog?.dismiss()
                detectBack?.onFail("请求失败: ${it.message}")
            })
    }

    private fun detectTxt(token: String, sourcePath: String, clazz: Class<T>) {
        val bitmap = BitmapFactory.decodeFile(sourcePath)
        val baseImage = Base64Utils.convertBitmapToBase64(bitmap)
        // The token goes in as the access_token query parameter, and the form carries the Base64
        // image together with id_card_side set to front.
        RxHttp.postForm("${image2Txt?.url}?access_token=${token}")
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .add("id_card_side", "front")
            .add("image", baseImage)
            .asClass(clazz)
            .observeOn(AndroidSchedulers.mainThread())?.subscribe({
                tipDialog?.dismiss()
                detectBack?.onSuccess(it)
            }, {
                tipDialog?.dismiss()
                detectBack?.onFail("请求失败: ${it.message}")
            })
    }
}
