/*
 * Holds one nullable title text as a Parcelable. writeString and readString carry null directly,
 * so no presence flag is needed here.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXTableTitle(
    var Text: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXTableTitle> {
        override fun createFromParcel(parcel: Parcel): TXTableTitle {
            return TXTableTitle(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TXTableTitle?> {
            return arrayOfNulls(size)
        }
    }
}
