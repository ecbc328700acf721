/*
 * Parcels four licence fields in a fixed order. Each field is written as an int flag followed,
 * when present, by that field's own parcel form, and the parcel constructor reads them back
 * through read in the same order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The fields read from a driving licence; each is parcelled as a presence flag, then its words.
 */
data class DetectResultData(
    var 姓名: DetectWordResult?, var 证号: DetectWordResult?,
    var 准驾车型: DetectWordResult?, var 有效期限: DetectWordResult?
) : Parcelable {
    /**
     * The four read calls run left to right, in the order writeToParcel lists the fields, so
     * reordering either side would put words into the wrong fields.
     */
    constructor(parcel: Parcel) : this(read(parcel), read(parcel), read(parcel), read(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(姓名, 证号, 准驾车型, 有效期限).forEach {
            if (it == null) {
                // A 0 flag marks a missing field, and nothing else is written for it.
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectResultData> {
        /**
         * This consumes the flag first; only a nonzero flag goes on to read a field's words.
         */
        private fun read(parcel: Parcel): DetectWordResult? =
            if (parcel.readInt() == 0) null else DetectWordResult.createFromParcel(parcel)

        override fun createFromParcel(parcel: Parcel): DetectResultData {
            return DetectResultData(parcel)
        }

        override fun newArray(size: Int): Array<DetectResultData?> {
            return arrayOfNulls(size)
        }
    }
}
