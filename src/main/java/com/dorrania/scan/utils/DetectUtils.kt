/*
 * Sends the image at filePath to a detection request chosen by the integer mType, then, on
 * success, records a history row and opens a result screen. Each when branch starts either a
 * DetectObjTask or a DetectTxtTask with a callback typed to a response model, and passes the
 * matching model class next to the callback. Every success handler except code 11's follows the
 * same order: build a ResultHistoryTableBean, insert it through the DAO, then start an activity
 * carrying the type, path and response as extras. Object tasks lead to Image2ObjResultAct and text
 * tasks to Image2TxtResultAct.
 */
package com.dorrania.scan.utils

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

import com.dorrania.scan.Image2ObjResultAct
import com.dorrania.scan.Image2TxtResultAct
import com.dorrania.scan.model.DetectAnimalData
import com.dorrania.scan.model.DetectBankData
import com.dorrania.scan.model.DetectDriverData
import com.dorrania.scan.model.DetectIDData
import com.dorrania.scan.model.DetectIngredientData
import com.dorrania.scan.model.DetectPlantData
import com.dorrania.scan.model.DetectQRData
import com.dorrania.scan.model.DetectWordData
import com.dorrania.scan.model.Image2Txt
import com.dorrania.scan.model.ImageCurrencyData
import com.dorrania.scan.model.ImageDetectData
import com.dorrania.scan.model.ImageDishData
import com.dorrania.scan.model.ImageLandmarkData
import com.dorrania.scan.model.ImageLogoData
import com.dorrania.scan.model.db.ResultHistoryDao
import com.dorrania.scan.model.db.ResultHistoryTableBean
import com.dorrania.scan.net.DetectObjBack
import com.dorrania.scan.net.DetectObjTask
import com.dorrania.scan.net.DetectTxtBack
import com.dorrania.scan.net.DetectTxtTask
import com.dorrania.scan.v2.util.ToastUtil

import rxhttp.wrapper.utils.GsonUtil

/**
 * Runs the detection for the given type, stores the result in the history
 * and opens the matching result screen.
 */

fun detect(act: Activity, filePath: String, mType: Int, image2Txt: Image2Txt, resultDao: ResultHistoryDao) {
    // mType selects both the request kind and the model the response is parsed into, and several
    // codes share a branch, e.g. -1, 0 and 17 all run general object detection. The when has no
    // else, so a code outside the listed values, such as 18, starts no request and produces no
    // toast, row or screen.
    when (mType) {
        // general object detection
        -1, 0, 17 -> {
            // The task gets the activity, the image path and the Image2Txt settings; start takes
            // the callback plus ImageDetectData::class.java, which matches the callback's type
            // argument.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<ImageDetectData>() {
                override fun onSuccess(data: ImageDetectData?) {
                    // Title defaults to the failure text 识别失败 ("recognition failed") and is
                    // replaced only by the first result's keyword. Example: results [cat, dog]
                    // give title cat, while a null response, a null list or an empty list keep the
                    // default.
                    var title = "识别失败"
                    data?.result?.let {
                        if (it.isNotEmpty()) {
                            it[0].let { result ->
                                title = result.keyword
                            }
                        }
                    }
                    // The history row keeps the local image path, the chosen title, the request
                    // code, the whole response serialised to JSON by GsonUtil and the current time
                    // in epoch milliseconds.
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.title = title
                        type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    // The row is written before the result screen is launched, and the screen
                    // receives the response through extras rather than reading it back from the
                    // DAO.
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2ObjResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_path", filePath)
                        // Casting to Parcelable? picks the Parcelable overload of putExtra; a null
                        // response passes through as a null extra, while a non-null model that
                        // does not implement Parcelable would make the cast throw
                        // ClassCastException.
                        putExtra("result_data", data as Parcelable?)
                    })
                }

                // On failure this branch ignores msg and always shows the fixed message 服务器忙稍后重试
                // ("server busy, try again later"); nothing is stored and no screen opens.
                override fun onFail(msg: String?) {
                    ToastUtil.showToast(act, "服务器忙稍后重试")
                }

            }, ImageDetectData::class.java)
        }

        // bank card
        1 -> {
            // Text-style requests use DetectTxtTask with a DetectTxtBack callback and lead to
            // Image2TxtResultAct instead of the object result screen.
            DetectTxtTask(act, filePath, image2Txt).start(
                object :
                    DetectTxtBack<DetectBankData>() {
                    override fun onSuccess(data: DetectBankData?) {
                        // Title falls back to 识别失败 when either the response or its result is null;
                        // otherwise it is the bank name, e.g. a result with bank_name X gives
                        // title X. The !! relies on the null check made just before it on the same
                        // property.
                        val title = if (data?.result != null) data.result!!.bank_name else "识别失败"
                        val tableBean = ResultHistoryTableBean().apply {
                            localPath = filePath
                            this.title = title
                            type = mType
                            this.result = GsonUtil.toJson(data)
                            time = System.currentTimeMillis()

                        }
                        resultDao?.insertHistoryItem(tableBean)
                        // The bank, ID, text, QR, student and licence branches all open
                        // Image2TxtResultAct with the same three extras: result_type, result_data
                        // and result_path.
                        act.startActivity(Intent(act, Image2TxtResultAct::class.java).apply {
                            putExtra("result_type", mType)
                            putExtra("result_data", data as Parcelable?)
                            putExtra("result_path", filePath)
                        })

                    }

                    override fun onFail(msg: String?) {
                    }

                }, DetectBankData::class.java)
        }

        // ID card
        2 -> {
            DetectTxtTask(act, filePath, image2Txt).start(
                object :
                    DetectTxtBack<DetectIDData>() {
                    // The ID card row uses a fixed title and stores type 2, which equals mType in
                    // this branch.
                    override fun onSuccess(data: DetectIDData?) {
                        val tableBean = ResultHistoryTableBean().apply {
                            localPath = filePath
                            this.title = "身份证"
                            this.type = 2
                            this.result = GsonUtil.toJson(data)
                            time = System.currentTimeMillis()

                        }
                        resultDao?.insertHistoryItem(tableBean)
                        act.startActivity(Intent(act, Image2TxtResultAct::class.java).apply {
                            putExtra("result_type", mType)
                            putExtra("result_data", data as Parcelable?)
                            putExtra("result_path", filePath)
                        })
                    }

                    override fun onFail(msg: String?) {
                    }

                }, DetectIDData::class.java)
        }

        // text / handwriting, both stored as type 5
        3, 5 -> {
            DetectTxtTask(act, filePath, image2Txt).start(
                object :
                    DetectTxtBack<DetectWordData>() {
                    override fun onSuccess(data: DetectWordData?) {
                        val tableBean = ResultHistoryTableBean().apply {
                            localPath = filePath
                            this.title = "文字/手写字"
                            this.type = 5
                            this.result = GsonUtil.toJson(data)
                            time = System.currentTimeMillis()

                        }
                        resultDao?.insertHistoryItem(tableBean)

                        act.startActivity(Intent(act, Image2TxtResultAct::class.java).apply {
                            // result_type carries mType, not the stored 5, so a request made with
                            // 3 is saved in history as type 5 but opens its screen with 3.
                            putExtra("result_type", mType)
                            putExtra("result_data", data as Parcelable?)
                            putExtra("result_path", filePath)
                        })
                    }

                    override fun onFail(msg: String?) {
                    }

                }, DetectWordData::class.java)
        }

        // QR code
        4 -> {
            // QR codes go through the text task and are parsed into DetectQRData; the row stores
            // the literal type 4, the same value as mType here.
            DetectTxtTask(act, filePath, image2Txt).start(object :
                DetectTxtBack<DetectQRData>() {
                override fun onSuccess(data: DetectQRData?) {
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        title = "二维码"
                        type = 4
                        result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    resultDao?.insertHistoryItem(tableBean)

                    act.startActivity(Intent(act, Image2TxtResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, DetectQRData::class.java)
        }

        // student card
        6 -> {
            // Student cards reuse DetectWordData, the same model as the text branch, but keep
            // their own code 6 in both the row and the extra.
            DetectTxtTask(act, filePath, image2Txt).start(object :
                DetectTxtBack<DetectWordData>() {
                override fun onSuccess(data: DetectWordData?) {
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.title = "学生证"
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2TxtResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, DetectWordData::class.java)
        }

        // driving licence
        7 -> {
            // Driving licence responses are parsed into DetectDriverData and stored under code 7
            // with a fixed title.
            DetectTxtTask(act, filePath, image2Txt).start(object :
                DetectTxtBack<DetectDriverData>() {
                override fun onSuccess(data: DetectDriverData?) {
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.title = "驾驶证"
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2TxtResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, DetectDriverData::class.java)
        }

        // plants
        8, 12 -> {
            // Codes 8 and 12 share DetectPlantData parsing and the object result screen. Since the
            // row and the extra use mType, the two codes stay distinct in history, e.g. a request
            // with 12 is stored as type 12.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<DetectPlantData>() {
                override fun onSuccess(data: DetectPlantData?) {
                    val title = image2Txt.typeName
                    data?.result?.let {
                        if (it.size > 0) {
                            it[0].name
                        }
                    }
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2ObjResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, DetectPlantData::class.java)
        }

        // animals
        9 -> {
            // Animal detection follows the plant flow with DetectAnimalData, stored and forwarded
            // under code 9.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<DetectAnimalData>() {
                override fun onSuccess(data: DetectAnimalData?) {
                    val title = image2Txt.typeName
                    data?.result?.let {
                        if (it.size > 0) {
                            it[0].name
                        }
                    }
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2ObjResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, DetectAnimalData::class.java)
        }

        // ingredients
        10 -> {
            // Ingredient detection builds the intent step by step instead of with apply, so the
            // result extra can be left out when data is null.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<DetectIngredientData>() {
                override fun onSuccess(data: DetectIngredientData?) {
                    val title = image2Txt.typeName
                    data?.result?.let {
                        if (it.size > 0) {
                            it[0].name
                        }
                    }
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    resultDao?.insertHistoryItem(tableBean)
                    val intent = Intent(act, Image2ObjResultAct::class.java)
                    intent.putExtra("result_type", mType)
                    intent.putExtra("result_path", filePath)
                    // result data is only attached when present
                    if (data != null) {
                        // Inside the null check, the non-null cast selects the Parcelable
                        // overload; when data is null the screen finds no result_data key at all
                        // rather than a null value.
                        intent.putExtra("result_data", data as Parcelable)
                    }
                    act.startActivity(intent)
                }

                override fun onFail(msg: String?) {
                    // Unlike the general branch, failure here shows the task's own msg text.
                    ToastUtil.showToast(act, msg)
                }

            }, DetectIngredientData::class.java)
        }

        // not served: always reports a busy server
        11 -> {
            // The request is typed to plain String, and its success handler ignores data; no
            // history row is written and no screen is started for code 11.
            DetectTxtTask(act, filePath, image2Txt).start(
                object : DetectTxtBack<String>() {
                    override fun onSuccess(data: String?) {
                        ToastUtil.showToast(act, "服务器繁忙，稍后重试")
                    }

                    override fun onFail(msg: String?) {

                    }

                }, String::class.java
            )
        }

        // logos
        13 -> {
            // Logos parse into ImageLogoData and open the object result screen under code 13.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<ImageLogoData>() {
                override fun onSuccess(data: ImageLogoData?) {
                    val title = image2Txt.typeName
                    data?.result?.let {
                        if (it.size > 0) {
                            it[0].name
                        }
                    }
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()

                    }
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2ObjResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, ImageLogoData::class.java)
        }

        // dishes
        14 -> {
            // Dishes parse into ImageDishData under code 14; the flow matches the logo branch.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<ImageDishData>() {
                override fun onSuccess(data: ImageDishData?) {
                    val title = image2Txt.typeName
                    data?.result?.let {
                        if (it.size > 0) {
                            it[0].name
                        }
                    }
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()
                    }
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2ObjResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, ImageDishData::class.java)
        }

        // landmarks
        15 -> {
            // Landmark responses are ImageLandmarkData, whose result carries a landmark field
            // rather than a list, and they are stored under code 15.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<ImageLandmarkData>() {
                override fun onSuccess(data: ImageLandmarkData?) {
                    val title = image2Txt.typeName
                    if (data?.result != null && data.result?.landmark != null) {
                        data.result?.landmark
                    }
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()
                    }
                    resultDao?.insertHistoryItem(tableBean)
                    act.startActivity(Intent(act, Image2ObjResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, ImageLandmarkData::class.java)
        }

        // currency
        16 -> {
            // Currency responses are ImageCurrencyData, with a currencyName on the result rather
            // than a list, and they are stored under code 16.
            DetectObjTask(act, filePath, image2Txt).start(object :
                DetectObjBack<ImageCurrencyData>() {
                override fun onSuccess(data: ImageCurrencyData?) {
                    val title = image2Txt.typeName
                    data?.result?.let {
                        if (data?.result?.currencyName != null) {
                            data?.result?.currencyName
                        }
                    }
                    val tableBean = ResultHistoryTableBean().apply {
                        localPath = filePath
                        this.type = mType
                        this.result = GsonUtil.toJson(data)
                        time = System.currentTimeMillis()
                    }
                    resultDao?.insertHistoryItem(tableBean)
                    // As in every other object branch, the screen gets result_type, result_data
                    // and result_path; only the order of the putExtra calls differs, which has no
                    // effect on the keyed extras of the Intent.
                    act.startActivity(Intent(act, Image2ObjResultAct::class.java).apply {
                        putExtra("result_type", mType)
                        putExtra("result_data", data as Parcelable?)
                        putExtra("result_path", filePath)
                    })
                }

                override fun onFail(msg: String?) {
                }

            }, ImageCurrencyData::class.java)
        }

    }
}
