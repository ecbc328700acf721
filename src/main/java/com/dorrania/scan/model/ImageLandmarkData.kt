/*
 * Wraps a landmark result and its optional count for passing through a Parcel, writing the nested
 * ImageLandmarkInfo inline after the count; the reader and the writer must keep this order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ImageLandmarkData(
    /**
     * 地标结果总数
     */
     var result_num: Int?,
    var result: ImageLandmarkInfo
): Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt()==0) null else parcel.readInt(),
        ImageLandmarkInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable Int goes out as a presence flag and then the value, so null takes one int
        // and 5 takes two: 1, 5.
        if (result_num==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(result_num!!)
        }
        result.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageLandmarkData> {
        override fun createFromParcel(parcel: Parcel): ImageLandmarkData {
            return ImageLandmarkData(parcel)
        }

        override fun newArray(size: Int): Array<ImageLandmarkData?> {
            return arrayOfNulls(size)
        }
    }
}
