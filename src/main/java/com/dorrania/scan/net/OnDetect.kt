/*
 * Callback base with hooks for streamed string data, a nullable result and failure.
 */
package com.dorrania.scan.net

abstract class OnDetect<T> {
    abstract fun onStreamData(data: String)
    abstract fun onSuccess(data: T?)
    abstract fun onFail(msg: String?)
}
