/*
 * Carries one DetectResultData through an Android Parcel and writes nothing of its own, so its
 * parcel bytes are exactly the nested object's bytes.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectDriverData(
    var words_result: DetectResultData
) : Parcelable {
    /**
     * Reads the nested value with DetectResultData.CREATOR, so it must consume fields in the order
     * DetectResultData.writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this(
        DetectResultData.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        words_result.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectDriverData> {
        override fun createFromParcel(parcel: Parcel): DetectDriverData {
            return DetectDriverData(parcel)
        }

        override fun newArray(size: Int): Array<DetectDriverData?> {
            return arrayOfNulls(size)
        }
    }
}
