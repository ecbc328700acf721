/*
 * Carries a property-owner record as six nullable strings and makes it Parcelable so it can be
 * passed between Android components. writeToParcel writes the fields in declaration order and
 * CREATOR reads them back in that same order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXPropOwner(
    var Owner: String?,
    var Possession: String?,
    var RegisterTime: String?,
    var Purpose: String?,
    var Nature: String?,
    var Location: String?,
) : Parcelable {
    /**
     * The order of these writes is the wire format; changing one write without changing the
     * matching read shifts every later field into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Owner)
        parcel.writeString(Possession)
        parcel.writeString(RegisterTime)
        parcel.writeString(Purpose)
        parcel.writeString(Nature)
        parcel.writeString(Location)
    }

    /**
     * Zero means no file descriptors are in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXPropOwner> {
        override fun createFromParcel(parcel: Parcel): TXPropOwner {
            return TXPropOwner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TXPropOwner?> {
            return arrayOfNulls(size)
        }
    }
}
