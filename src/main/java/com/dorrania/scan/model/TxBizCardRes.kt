/*
 * Holds a nullable list of BusinessCardInfo and parcels it as a presence flag, then a count, then
 * each entry's own parcel form; createFromParcel reads these back in that same order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TxBizCardRes(
    var BusinessCardInfos: List<BusinessCardInfo>?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 then 0, so the two stay distinct
        // after a round trip.
        if (BusinessCardInfos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(BusinessCardInfos!!.size)
            for (businessCardInfo in BusinessCardInfos!!) {
                businessCardInfo.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TxBizCardRes> {
        override fun createFromParcel(parcel: Parcel): TxBizCardRes {
            return TxBizCardRes(
                if (parcel.readInt() == 0) null else (0 until parcel.readInt())
                    .map { BusinessCardInfo.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<TxBizCardRes?> {
            return arrayOfNulls(size)
        }
    }
}
