/*
 * Carries an optional TXPassport across an Android Parcel as a 0 or 1 flag followed, when present,
 * by the passport's fifteen strings, read back by the parcel constructor in that order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXPassportData(
    var Response: TXPassport?
): Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a missing passport
        if (parcel.readInt() == 0) null else TXPassport.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val passport = Response
        if (passport == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes straight after the flag so TXPassport.CREATOR finds its first string at the
            // next read.
            passport.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXPassportData> {
        override fun createFromParcel(parcel: Parcel): TXPassportData {
            return TXPassportData(parcel)
        }

        override fun newArray(size: Int): Array<TXPassportData?> {
            return arrayOfNulls(size)
        }
    }

}
