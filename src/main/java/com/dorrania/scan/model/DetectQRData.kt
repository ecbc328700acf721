/*
 * Holds an optional list of DetectQRResult plus an optional count, codes_result_num, and parcels
 * each part behind its own presence flag: the list as flag, size and elements, then the count as
 * flag and value. The Parcel constructor reads them in that order, so the list must be fully
 * consumed before the count's flag is read.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectQRData(var codes_result: List<DetectQRResult>?,var codes_result_num :Int?
):
    Parcelable {
    constructor(parcel: Parcel) : this(
        // presence flag, then element count, then each element
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<DetectQRResult>(size)
            for (i in 0 until size) {
                list.add(DetectQRResult.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) {null} else {parcel.readInt()}
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (codes_result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(codes_result!!.size)
            codes_result!!.forEach { it.writeToParcel(parcel, flags) }
        }

        // codes_result_num is written independently of the list size; for a null list and a count
        // of 3 the stream is 0, 1, 3.
        if (codes_result_num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(codes_result_num!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectQRData> {
        override fun createFromParcel(parcel: Parcel): DetectQRData {
            return DetectQRData(parcel)
        }

        override fun newArray(size: Int): Array<DetectQRData?> {
            return arrayOfNulls(size)
        }
    }

}
