package com.dorrania.scan.net

/**
 * Result callback for DetectObjTask; onFail is raised for an empty file path and for
 * a failed compression, token request or upload.
 */
interface DetectObjBack<T> {
    fun onSuccess(data: T)
    fun onFail(msg: String)
}
