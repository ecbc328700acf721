package com.dorrania.scan.net

/**
 * Result callback for DetectTxtTask; onFail is only raised when the file path is empty.
 */
interface DetectTxtBack<T> {
    fun onSuccess(data: T)
    fun onFail(msg: String)
}
