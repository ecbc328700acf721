package com.dorrania.scan.net

/**
 * Adds onStreamData for partial text delivered before the final onSuccess or onFail.
 */
interface OnDetect<T> {
    fun onStreamData(data: String)
    fun onSuccess(data: T)
    fun onFail(msg: String)
}
