package com.dorrania.scan.net

import android.content.Context
import android.util.Base64
import java.io.File

/**
 * NO_WRAP keeps line breaks out of the result, as a data URL requires.
 */
object Base64Utils {
    /**
     * The whole file as one line of Base64, ready for a data URL.
     */
    fun getRequestBase64FromFile(path: String, context: Context): String =
        Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
}
