/*
 * Wraps an optional DetectBankResult and moves it through a Parcel, handing the nested fields to
 * DetectBankResult's own writeToParcel and CREATOR.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectBankData(var result: DetectBankResult?):
    Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DetectBankResult.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A missing result writes 0 alone, and a present result writes 1 followed directly by its
        // fields, which the constructor reads back only when it sees a nonzero flag.
        if (result == null) parcel.writeInt(0) else {parcel.writeInt(1); result!!.writeToParcel(parcel, flags)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectBankData> {
        override fun createFromParcel(parcel: Parcel): DetectBankData {
            return DetectBankData(parcel)
        }

        override fun newArray(size: Int): Array<DetectBankData?> {
            return arrayOfNulls(size)
        }
    }
}
