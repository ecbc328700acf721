/*
 * Wraps an optional TxBizCardRes as a Parcelable. A 1 or 0 flag marks whether a response is
 * present, and when the flag is 1 the response's own writeToParcel output follows.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TxBizCardData(var Response: TxBizCardRes?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    companion object CREATOR : Parcelable.Creator<TxBizCardData> {
        /**
         * Depends on TxBizCardRes.CREATOR reading back exactly what its writeToParcel wrote, so
         * the two must change together.
         */
        override fun createFromParcel(parcel: Parcel): TxBizCardData {
            return TxBizCardData(
                if (parcel.readInt() == 0) null else TxBizCardRes.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TxBizCardData?> {
            return arrayOfNulls(size)
        }
    }
}
