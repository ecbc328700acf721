/*
 * Holds a single landmark name and flattens it into a Parcel as one string, which
 * ImageLandmarkData writes inline.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ImageLandmarkInfo(
    /**
     * 地标名称
     */
    var landmark: String
): Parcelable {
    /**
     * The non-null assertion throws if the parcel holds a null string where landmark was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(landmark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageLandmarkInfo> {
        override fun createFromParcel(parcel: Parcel): ImageLandmarkInfo {
            return ImageLandmarkInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageLandmarkInfo?> {
            return arrayOfNulls(size)
        }
    }
}
