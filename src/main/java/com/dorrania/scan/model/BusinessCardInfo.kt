/*
 * Holds one Name/Value string pair and flattens it into a Parcel as two strings, Name first, which
 * the parcel constructor reads back in the same order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class BusinessCardInfo(var Name: String?, var Value: String?):
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * writeString records a null string as null, so either field may still be null after a round
     * trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Name)
        parcel.writeString(Value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BusinessCardInfo> {
        override fun createFromParcel(parcel: Parcel): BusinessCardInfo {
            return BusinessCardInfo(parcel)
        }

        override fun newArray(size: Int): Array<BusinessCardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
