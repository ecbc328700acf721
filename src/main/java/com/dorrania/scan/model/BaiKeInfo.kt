/*
 * Carries three optional strings and passes them through an Android Parcel as plain strings in one
 * fixed order: baike_url, image_url, description.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class BaiKeInfo(var baike_url: String? = null, var image_url: String? = null, var description: String? = null):
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * This must write the fields in the order the parcel constructor reads them, because swapping
     * two lines would silently swap the values on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baike_url)
        parcel.writeString(image_url)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaiKeInfo> {
        override fun createFromParcel(parcel: Parcel): BaiKeInfo {
            return BaiKeInfo(parcel)
        }

        override fun newArray(size: Int): Array<BaiKeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
