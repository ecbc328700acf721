package com.dorrania.scan.net

/**
 * Result callback for DetectObjTask; onFail is only raised when the file path is empty.
 */
interface DetectObjBack<T> {
    fun onSuccess(data: T)
    fun onFail(msg: String)
}
