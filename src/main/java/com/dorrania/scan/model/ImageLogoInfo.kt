/*
 * Holds one recognized logo, its type, name and probability, as a flat Parcel record of an int, a
 * string and a float that ImageLogoData writes once per list item.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ImageLogoInfo(
    /**
     * logo类型
     */
      var type: Int,
    /**
     * logo名称
     */
    var name: String,
    /**
     * 置信度
     */
    var probability: Float
): Parcelable {
    /**
     * Reads in the same int, string, float order as writeToParcel; a null name in the parcel
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeFloat(probability)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageLogoInfo> {
        override fun createFromParcel(parcel: Parcel): ImageLogoInfo {
            return ImageLogoInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageLogoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
