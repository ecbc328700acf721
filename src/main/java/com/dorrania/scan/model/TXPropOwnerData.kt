/*
 * Wraps an optional TXPropOwner so that a null Response survives a trip through a Parcel.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXPropOwnerData(
    var Response: TXPropOwner?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the owner's fields inline, or only 0 for null, so createFromParcel can
        // read the flag to decide whether owner fields follow.
        Response?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: apply {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXPropOwnerData> {
        override fun createFromParcel(parcel: Parcel): TXPropOwnerData {
            return TXPropOwnerData(
                if (parcel.readInt() == 0) null else TXPropOwner.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TXPropOwnerData?> {
            return arrayOfNulls(size)
        }
    }
}
