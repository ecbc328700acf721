/*
 * Carries an optional TXExcelResponse across an Android Parcel as a 0 or 1 presence flag followed,
 * when present, by the response's own fields, which the parcel constructor reads back in the same
 * order through TXExcelResponse.CREATOR.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXExcelDetectData(
    var Response: TXExcelResponse?
): Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a missing response
        if (parcel.readInt() == 0) null else TXExcelResponse.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val response = Response
        if (response == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No length is written, so the reader relies on TXExcelResponse consuming exactly what
            // it wrote here.
            response.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXExcelDetectData> {
        override fun createFromParcel(parcel: Parcel): TXExcelDetectData {
            return TXExcelDetectData(parcel)
        }

        override fun newArray(size: Int): Array<TXExcelDetectData?> {
            return arrayOfNulls(size)
        }
    }

}
