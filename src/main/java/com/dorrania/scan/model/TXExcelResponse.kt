/*
 * Holds a table detection result, an optional list of TableDetectInfo entries plus Data and
 * RequestId strings, and flattens it to a Parcel in a fixed order. The list goes first as a
 * presence flag, a size and each entry, then the two strings; the parcel constructor reads exactly
 * that layout.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXExcelResponse(
    var TableDetections: MutableList<TableDetectInfo>?,
    var Data: String?,
    var RequestId: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // Presence flag, then element count, then the elements
        if (parcel.readInt() == 0) null
        else MutableList(parcel.readInt()) { TableDetectInfo.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = TableDetections
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(list.size)
            for (info in list) {
                info.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(Data)
        parcel.writeString(RequestId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXExcelResponse> {
        override fun createFromParcel(parcel: Parcel): TXExcelResponse {
            return TXExcelResponse(parcel)
        }

        override fun newArray(size: Int): Array<TXExcelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
