/*
 * Runs one image detection chain: start checks the path, Luban compresses the file, a GET to the
 * object token URL returns an access token, and the decoded image is Base64 encoded and posted as
 * a form to image2Txt's url, with the reply parsed as clazz. A loading dialog is built before
 * compression, shown when compression starts, and dismissed when the chain ends in success or
 * error. Results and failures go to the DetectObjBack stored by start, and nothing runs until
 * start is called.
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

class DetectObjTask<T> {
    private var detectBack: DetectObjBack<T>? = null
    var tipDialog: QMUITipDialog? = null
    private var context: Activity
    private var filePath: String?
    private var image2Txt: Image2Txt? = null

    constructor(context: Activity, filePath: String?, image2Txt: Image2Txt?) {
        this.context = context
        this.filePath = filePath
        this.image2Txt = image2Txt
    }

    /**
     * With this constructor image2Txt stays null; only the three-argument form sets the object
     * whose url is used for the upload.
     */
    constructor(context: Activity, filePath: String) {
        this.context = context
        this.filePath = filePath
    }

    /**
     * An empty or null path fails at once, before any dialog is created or request is sent.
     */
    fun start(detectBack: DetectObjBack<T>?, clazz: Class<T>) {
        this.detectBack = detectBack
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
        // Compression runs asynchronously, and the compressed file rather than the original is the
        // one decoded and uploaded.
        Luban.with(context).load(File(resultPath))
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    tipDialog?.show()
                }

                override fun onSuccess(file: File) {
                    getToken(file.absolutePath, clazz)
                }

                // Failures in compression, token fetch or upload dismiss the dialog and reach
                // detectBack through onFail.
                override fun onError(e: Throwable) {
                    tipDialog?.dismiss()
                    detectBack?.onFail("图片压缩失败: ${e.message}")
                }
            }).launch()
    }

    private fun getToken(sourcePath: String, clazz: Class<T>) {
        // Replies are observed on the main thread, so dismissing the dialog and invoking the
        // callbacks both happen there.
        RxHttp.get(getImageToObjectTokenUrl()).asClass(TokenData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tokenData ->
                detectImage(tokenData.access_token, sourcePath, clazz)
            }, {
                tipDialog?.dismiss()
                detectBack?.onFail("请求失败: ${it.message}")
            })
    }

    private fun detectImage(token: String, sourcePath: String, clazz: Class<T>) {
        val bitmap = BitmapFactory.decodeFile(sourcePath)
        val baseImage = Base64Utils.convertBitmapToBase64(bitmap)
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
