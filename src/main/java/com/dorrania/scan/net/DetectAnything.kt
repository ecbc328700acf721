/*
 * Sends one image to a remote chat-completions endpoint and streams the model's text answer back
 * to an Activity. start() checks the path, the image is compressed with Luban, and the compressed
 * file goes to one of two request builders chosen by mType: a document-text prompt or a
 * subject-specific description prompt. Both builders hand their JSON to sendSseRequest, which
 * posts it with OkHttp and reads the server-sent event stream on OkHttp's thread. Text fragments
 * are batched and posted to the UI thread through detectBack.onStreamData, and the full text is
 * then delivered once as an OcrResponse via onSuccess, or an error via onFail. The loading dialog,
 * the active call and the accumulated text are instance state shared across these steps.
 */
package com.dorrania.scan.net

import android.app.Activity
import android.text.TextUtils
import com.dorrania.scan.Image2TxtResultAct
import com.dorrania.scan.model.Choice
import com.dorrania.scan.model.Message
import com.dorrania.scan.model.OcrResponse
import com.dorrania.scan.model.Usage
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class DetectAnything(
    private var context: Activity,
    private var filePath: String,
    private var mType:Int,
) {
    /**
     * The read timeout limits the wait for each read, not the whole stream, so a long answer keeps
     * going as long as each chunk arrives within 120 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
    /**
     * Created in compressImage and dismissed on every success, failure and cancel path; it stays
     * null until compression begins.
     */
    var tipDialog: QMUITipDialog? = null

    /**
     * Set by start(); every result goes through it, so a null listener means results are silently
     * dropped.
     */
    private var detectBack:OnDetect<OcrResponse>?=null
    /**
     * Held so cancel() can reach the in-flight request; it stays null until sendSseRequest runs.
     */
    private var currentCall: Call? = null
    /**
     * Collects every content fragment of the stream; buildFinalResponse reads it, and the
     * end-of-stream check uses its emptiness to decide between success and failure.
     */
    private val completeResponseBuilder = StringBuilder()

    fun start(detectBack:OnDetect<OcrResponse>?){
        this.detectBack=detectBack
        // An empty path fails at once, before any dialog is created, so no dismiss is needed on
        // that branch.
        if (!TextUtils.isEmpty(filePath)){
            compressImage(filePath)
        }else{
            detectBack?.onFail("图片不能为空")
        }
    }

    private fun compressImage(resultPath:String){
        // The dialog is only built here; Luban's onStart shows it, so it appears when compression
        // actually begins.
        tipDialog = QMUITipDialog.Builder(context)
            .setTipWord("图片检测中")
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create()
        Luban.with(context)
            .load(File(resultPath))                     //传入要压缩的图片
            .setCompressListener(object : OnCompressListener { //设置回调
                override fun onStart() {
                    tipDialog?.show()
                }
                override fun onSuccess(file: File) {
                    // The threshold splits the two flows: for example, mType 5 goes to the
                    // document prompt and mType 100 to the subject prompt; buildFinalResponse uses
                    // the same test to label the model.
                    if (mType<100){
                        recognizeDoc(file.absolutePath, context)
                    }else{
                        recognizeObject(file.absolutePath,context);
                    }
                }
                // Compression failure ends the flow here; no request is sent, and the throwable's
                // message is passed on as it stands.
                override fun onError(e: Throwable) {
                    tipDialog?.dismiss()
                    detectBack?.onFail(e.message)
                }
            }).launch()                                           //启动压缩
    }
/**
 * 文档OCR
 * qwen-vl-ocr
 * 图片中的文本识别
 */
private fun recognizeDoc(sourcePath:String, context: Activity){
    // Builds the body {model, stream, messages:[{role:"user", content:[image part, text part]}]};
    // here the image part comes before the prompt.
    val jsonObject = JSONObject()
    jsonObject.put("model", "qwen-vl-ocr")
    jsonObject.put("stream", true) // 设置为 true 以启用 SSE 流式传输

    val messagesArray = JSONArray()
    val messageObject = JSONObject()
    messageObject.put("role", "user")

    val contentArray = JSONArray()

    val imageUrlObject = JSONObject()
    imageUrlObject.put("type", "image_url")

    val imageUrlDetailObject = JSONObject()
    // The compressed file is embedded inline as a data URL, so the whole image travels in the JSON
    // body and no upload step is needed.
    imageUrlDetailObject.put("url", "data:image/png;base64," + Base64Utils.getRequestBase64FromFile(sourcePath, context))

    imageUrlObject.put("image_url", imageUrlDetailObject)
    contentArray.put(imageUrlObject)

    val textObject = JSONObject()
    textObject.put("type", "text")
    // If nothing is found, the prompt asks the model to answer with a fixed phrase; that phrase
    // still arrives through onSuccess as ordinary content, because nothing here checks for it.
    val text = "请识别图片中的所有文本内容，并严格保持原有的排版、格式和布局结构。识别时注意以下要求：\n" +
            "1. 准确提取所有可见文字，包括标点符号和特殊字符\n" +
            "2. 保留原始文本的段落分隔、缩进、列表和表格结构\n" +
            "3. 对于多列文本，请按从左到右、从上到下的阅读顺序进行识别\n" +
            "4. 如果图片中包含图表或图形中的文字，也请一并识别\n" +
            "5. 若图片中没有可识别的文本内容，请仅返回\"未识别到内容\"\n" +
            "6. 不识别任何违反法律法规或不符合伦理道德的内容\n" +
            "7. 对于模糊不清的文字，可标注[模糊]"
    textObject.put("text", text)
    contentArray.put(textObject)

    messageObject.put("content", contentArray)
    messagesArray.put(messageObject)
    jsonObject.put("messages", messagesArray)

    // 发送 SSE 请求
    sendSseRequest(jsonObject)
}


/**
 * qwen-vl-max-latest
 * 目标检测
 */
private fun recognizeObject(sourcePath:String, context: Activity){
    // Same body shape as the document request, but the prompt text is placed before the image
    // part.
    val jsonObject = JSONObject()
    jsonObject.put("model", "qwen-vl-max-latest")
    jsonObject.put("stream", true) // 设置为 true 以启用 SSE 流式传输

    val messagesArray = JSONArray()
    val messageObject = JSONObject()
    messageObject.put("role", "user")

    val contentArray = JSONArray()

    val textObject = JSONObject()
    textObject.put("type", "text")
    var describeText=""
    // mType is matched against the result-type constants; any value that matches none of them
    // falls through to the short generic prompt in the else branch.
    when(mType){
        //植物识别
        Image2TxtResultAct.RESULT_TYPE_PLANT->{
            describeText="请识别图片中实际存在的植物类型相关信息，提供准确、清晰、结构化的信息。\n" +
                    "\n" +
                    "   【植物识别】\n" +
                    "   如果图片中是植物，请提供：\n" +
                    "   - 植物名称和别名\n" +
                    "   - 界，门，纲，目，科，属，种\n" +
                    "   - 主要特征\n" +
                    "   - 分布范围\n" +
                    "   - 栽培技术\n" +
                    "   - 繁殖方法\n" +
                    "   - 病虫害防治\n" +
                    "   - 生长环境\n" +
                    "   - 用途价值\n" +
                    "   - 象征意义\n" +
                    "   - 同型异名\n" +
                    "   - 异型异名\n" +
                    "   - 观赏/药用特性（如适用）\n" +
                    "注意：仅识别并输出图片中实际存在的植物类型相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //动物识别
        Image2TxtResultAct.RESULT_TYPE_ANIMAL->{
            describeText="请识别图片中实际存在的动物类型相关信息，提供准确、清晰、结构化的信息。\n\n  【动物识别】\n   如果图片中是动物，请提供：\n   - 动物名称和别名\n   - 界，门，纲，目，科，属，种\n   - 形态特征\n   - 栖息环境\n   - 生活习性\n   - 分布区域\n   - 繁殖方法\n   - 主要价值\n   - 相关文化\n   - 保护状态（如适用）\n注意：仅识别并输出图片中实际存在的主体类型相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //水果识别
        Image2TxtResultAct.RESULT_TYPE_FRUIT->{
            describeText="请识别图片中实际存在的水果类型相关信息，提供准确、清晰、结构化的信息。\n" +
                    " 【水果识别】\n" +
                    "   - 水果名称\n" +
                    "   - 每100克热量（千卡）\n" +
                    "   - 主要营养成分及含量\n" +
                    "   - 品种特点\n" +
                    "   - 甜度/口感\n" +
                    "   - 购买建议\n" +
                    "   - 储存方法\n" +
                    "注意：仅识别并输出图片中实际存在的水果类型相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //花卉识别
        Image2TxtResultAct.RESULT_TYPE_FLOWER->{
            describeText="请识别图片中实际存在的花卉类型相关信息，提供准确、清晰、结构化的信息。\n" +
                    " 【花卉识别】\n" +
                    "   - 花卉名称和别名\n" +
                    "   - 界，门，纲，目，科，属，种\n" +
                    "   - 花期与主要形态特征\n" +
                    "   - 生长环境与分布范围\n" +
                    "   - 栽培与养护要点\n" +
                    "   - 繁殖方法\n" +
                    "   - 观赏价值与象征意义\n" +
                    "注意：仅识别并输出图片中实际存在的花卉类型相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //品牌LOGO识别
        Image2TxtResultAct.RESULT_TYPE_LOGO->{
            describeText="请识别图片中实际存在的品牌LOGO相关信息，提供准确、清晰、结构化的信息。\n" +
                    " 【品牌LOGO识别】\n" +
                    "   - 品牌名称（中英文）\n" +
                    "   - 所属行业\n" +
                    "   - 品牌简介\n" +
                    "   - LOGO视觉特征（颜色、图形、字体）\n" +
                    "   - 常见应用场景\n" +
                    "注意：仅识别并输出图片中实际存在的LOGO相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //菜品识别
        Image2TxtResultAct.RESULT_TYPE_DISH->{
            describeText="请识别图片中实际存在的食物类型相关信息，提供准确、清晰、结构化的信息。\n" +
                    "  【菜品识别】\n" +
                    "   如果图片中是菜品，请提供：\n" +
                    "   - 菜品名称，别名，英文名\n" +
                    "   - 每100克热量（千卡）\n" +
                    "   - 分类，口味，主要食材，调料，特色，辣味指数，流行地区\n" +
                    "   - 历史起源\n" +
                    "   - 菜品制作\n" +
                    "   - 食用疗效\n" +
                    "   - 文化特色\n" +
                    "   - 主要价值\n" +
                    "   - 适合人群\n" +
                    "   - 相关文化\n" +
                    "   - 传承发展\n" +
                    "注意：仅识别并输出图片中实际存在的食物相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //城市建筑识别
        Image2TxtResultAct.RESULT_TYPE_LAND->{
            describeText="请识别图片中实际存在的城市建筑/地标相关信息，提供准确、清晰、结构化的信息。\n" +
                    " 【城市建筑识别】\n" +
                    "   - 建筑或地标名称\n" +
                    "   - 所在城市/国家\n" +
                    "   - 建筑类型与风格\n" +
                    "   - 主要特征\n" +
                    "   - 历史背景与文化意义\n" +
                    "   - 旅游参观建议（如适用）\n" +
                    "注意：仅识别并输出图片中实际存在的城市建筑相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //货币识别
        Image2TxtResultAct.RESULT_TYPE_MONEY->{
            describeText="请识别图片中实际存在的货币相关信息，提供准确、清晰、结构化的信息。\n" +
                    " 【货币识别】\n" +
                    "   - 货币名称\n" +
                    "   - 面额\n" +
                    "   - 发行国家/地区\n" +
                    "   - 正反面主要图案\n" +
                    "   - 防伪特征（可见部分）\n" +
                    "   - 使用与保存建议\n" +
                    "注意：仅识别并输出图片中实际存在的货币相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        //商品识别
        Image2TxtResultAct.RESULT_TYPE_GOOD->{
            describeText="请识别图片中实际存在的商品相关信息，提供准确、清晰、结构化的信息。\n" +
                    " 【商品识别】\n" +
                    "   - 商品名称\n" +
                    "   - 商品类别\n" +
                    "   - 品牌（如可识别）\n" +
                    "   - 关键外观特征\n" +
                    "   - 主要用途\n" +
                    "   - 选购建议\n" +
                    "注意：仅识别并输出图片中实际存在的商品相关信息，对于不相关的类别不进行输出。提供准确、清晰、结构化的信息。"
        }
        else->{
            describeText = "识别并输出图片中实际存在的主体类型相关信息，提供准确、清晰、结构化的信息。"
        }
    }
    textObject.put("text", describeText)
    contentArray.put(textObject)

    val imageUrlObject = JSONObject()
    imageUrlObject.put("type", "image_url")

    val imageUrlDetailObject = JSONObject()
    imageUrlDetailObject.put("url", "data:image/png;base64," + Base64Utils.getRequestBase64FromFile(sourcePath, context))

    imageUrlObject.put("image_url", imageUrlDetailObject)
    contentArray.put(imageUrlObject)



    messageObject.put("content", contentArray)
    messagesArray.put(messageObject)
    jsonObject.put("messages", messagesArray)

    // 发送 SSE 请求
    sendSseRequest(jsonObject)
}

    /**
     * 发送 SSE 请求并处理流式响应
     */
    private fun sendSseRequest(requestBody: JSONObject) {
        // The endpoint URL and bearer key are read from the system properties scan.model.url and
        // scan.model.key, each falling back to a built-in default when unset.
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = requestBody.toString().toRequestBody(mediaType)
        val request = Request.Builder()
            .url(System.getProperty("scan.model.url", "https://dashscope.aliyuncs.com/compatible-mode/v1/chat/completions"))
            .addHeader("Authorization", "Bearer " + System.getProperty("scan.model.key", "YOUR_API_KEY"))
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "text/event-stream")
            .post(body)
            .build()

        // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
        // every UI or listener call below is wrapped in runOnUiThread.
        currentCall = client.newCall(request)
        currentCall?.enqueue(object : Callback {
            // Network errors, timeouts and a cancel() made before the response arrives all end up
            // here as a single onFail.
            override fun onFailure(call: Call, e: IOException) {
                context.runOnUiThread {
                    tipDialog?.dismiss()
                    detectBack?.onFail("请求失败: ${e.message}")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx response is reported with its status code only, and closed here.
                if (!response.isSuccessful) {
                    response.close()
                    context.runOnUiThread {
                        tipDialog?.dismiss()
                        detectBack?.onFail("HTTP 错误: ${response.code}")
                    }
                    return
                }

                // 处理 SSE 流式响应
                handleSseResponse(call, response)
            }
        })
    }

    /**
     * 处理 SSE 流式响应
     */
    private fun handleSseResponse(call: Call, response: Response) {
        // Called on the OkHttp worker thread, so the blocking readLine loop does not stall the UI.
        val responseBody = response.body
        val reader = responseBody?.charStream()?.buffered()

        // A response without a body is reported as a failure, and the early return skips the read
        // loop.
        if (reader == null) {
            context.runOnUiThread {
                tipDialog?.dismiss()
                detectBack?.onFail("响应体为空")
            }
            return
        }

        // The outer catch turns any read error in the stream, including one raised after a cancel,
        // into onFail; the finally block closes both reader and response on every path.
        try {
            var line: String? = null
            var hasFinished = false

            // 缓冲区用于累积接收到的文本片段
            val buffer = StringBuilder()
            // 最小缓冲区大小，达到此大小才会更新UI
            val minBufferSize = 20

            // The loop ends when [DONE] is seen, the call is cancelled, or readLine returns null
            // at the end of the stream.
            while (!hasFinished && !call.isCanceled() && reader.readLine().also { line = it } != null) {
                if (line?.isEmpty() == true) continue

                // Only SSE data lines are parsed; other field lines and comment lines are skipped,
                // and substring(5) removes the five-character "data:" prefix.
                if (line?.startsWith("data:")==true) {
                    val jsonData = line?.substring(5)?.trim() // 移除 "data:" 前缀并去除空格

                    // 在处理任何数据前，先隐藏加载弹窗
                    context.runOnUiThread {
                        tipDialog?.dismiss()
                    }

                    // [DONE] is the stream terminator; any text still held in the buffer is
                    // flushed first, and then success is reported.
                    if ("[DONE]" == jsonData) {
                        // 流式传输结束，处理最终响应
                        hasFinished = true

                        // 将缓冲区中剩余的所有内容一次性发送给UI
                        if (buffer.isNotEmpty()) {
                            // The text is copied out before clear() because the posted lambda runs
                            // later on the UI thread, after this thread has already reused the
                            // buffer.
                            val bufferContent = buffer.toString()
                            buffer.clear()

                            context.runOnUiThread {
                                detectBack?.onStreamData(bufferContent)
                            }
                        }

                        // runOnUiThread from a worker thread queues in order, so the final
                        // onStreamData is handled before onSuccess.
                        context.runOnUiThread {
                            tipDialog?.dismiss()
                            val finalResponse = buildFinalResponse()
                            detectBack?.onSuccess(finalResponse)
                        }
                        break
                    }

                    // A chunk that fails to parse is logged and skipped, and the stream carries on
                    // with the next line.
                    try {
                        val jsonObject = JSONObject(jsonData)
                        if (jsonObject.has("choices")) {
                            val choices = jsonObject.getJSONArray("choices")
                            if (choices.length() > 0) {
                                // Only the first choice's delta is read; any other choices are
                                // ignored.
                                val choice = choices.getJSONObject(0)
                                if (choice.has("delta")) {
                                    val delta = choice.getJSONObject("delta")
                                    // isNull also skips a JSON null content, which getString
                                    // would turn into the text "null".
                                    if (!delta.isNull("content")) {
                                        val content = delta.getString("content")
                                        // 添加到完整响应和缓冲区
                                        completeResponseBuilder.append(content)
                                        buffer.append(content)

                                        // 检查是否应该更新UI
                                        // 条件：缓冲区大于最小大小 或 内容包含标点符号或换行符
                                        val shouldUpdateUI = buffer.length >= minBufferSize ||
                                                content.contains("。") ||
                                                content.contains("\n") ||
                                                (content.contains("，") && buffer.length >= 10)

                                        // Example: with 8 characters buffered, the chunk "北京，"
                                        // brings the length to 11 and contains "，", so all 11
                                        // characters are flushed together; a 2-character chunk
                                        // without punctuation is held until 20 characters build
                                        // up.
                                        if (shouldUpdateUI) {
                                            val bufferContent = buffer.toString()
                                            buffer.clear()

                                            context.runOnUiThread {
                                                detectBack?.onStreamData(bufferContent)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The bad chunk's text is dropped from both the buffer and the full
                        // response.
                        e.printStackTrace()
                    }
                }
            }

            // 正常退出循环但没有收到 [DONE]
            if (!hasFinished && !call.isCanceled()) {
                // 确保所有剩余缓冲区内容都被发送
                if (buffer.isNotEmpty()) {
                    val bufferContent = buffer.toString()

                    context.runOnUiThread {
                        detectBack?.onStreamData(bufferContent)
                    }
                }

                context.runOnUiThread {
                    tipDialog?.dismiss()
                    val finalResponse = buildFinalResponse()

                    // 检查是否收到了实际内容
                    if (completeResponseBuilder.isNotEmpty()) {
                        detectBack?.onSuccess(finalResponse)
                    } else {
                        detectBack?.onFail("响应流异常结束")
                    }
                }
            }
        } catch (e: Exception) {
            context.runOnUiThread {
                tipDialog?.dismiss()
                detectBack?.onFail("读取响应流失败: ${e.message}")
            }
        } finally {
            // The reader is closed on its own try so that a failure there cannot prevent
            // response.close() from releasing the connection.
            try {
                reader.close()
            } catch (e: Exception) {
                // 忽略关闭资源时的异常
            }
            response.close()
        }
    }

    /**
     * 构建最终的 OcrResponse 对象
     */
    private fun buildFinalResponse(): OcrResponse {
        // Wraps the accumulated text in a single choice so callers get the same shape as a
        // non-streamed chat completion.
        val choices = listOf(
            Choice(
                "stop",  // finish_reason
                0,       // index
                null,    // logprobs
                Message(
                    completeResponseBuilder.toString(),  // 完整响应内容
                    "assistant"                         // role
                )
            )
        )

        // created is in seconds and id in milliseconds: at 1,234,567 ms, created is 1234 and id is
        // "chatcmpl-1234567"; the token counts are zero because the stream is never parsed for
        // usage.
        return OcrResponse(
            choices,
            (System.currentTimeMillis() / 1000).toInt(),  // created
            "chatcmpl-${System.currentTimeMillis()}",     // id
            if(mType<100) "qwen-vl-ocr" else "qwen-vl-max-latest",  // model
            "chat.completion",                            // object
            null,                                         // system_fingerprint
            Usage(0, 0, 0)                                // usage (placeholder)
        )
    }

    /**
     * 取消请求
     */
    fun cancel() {
        // During compression currentCall is still null, so only the dialog closes, and the request
        // is still sent when compression finishes; once the call exists, cancelling it stops the
        // read loop or triggers onFailure.
        currentCall?.cancel()
        tipDialog?.dismiss()
    }
}
