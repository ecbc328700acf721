/*
 * Carries an optional ResidenceBooklet across an Android Parcel by writing a 0 or 1 presence flag
 * and then, when present, the booklet's own fields; the parcel constructor reads back the same
 * sequence.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ResidenceBookletData(
    var Response: ResidenceBooklet?
): Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a missing booklet
        if (parcel.readInt() == 0) null else ResidenceBooklet.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the null check smart-casts the mutable property.
        val booklet = Response
        if (booklet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            booklet.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResidenceBookletData> {
        override fun createFromParcel(parcel: Parcel): ResidenceBookletData {
            return ResidenceBookletData(parcel)
        }

        override fun newArray(size: Int): Array<ResidenceBookletData?> {
            return arrayOfNulls(size)
        }
    }

}
