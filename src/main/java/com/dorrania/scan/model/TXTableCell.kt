/*
 * Represents one table cell as four nullable int coordinates plus text and type, and flattens it
 * into a Parcel. Each nullable Int gets a 1 or 0 presence flag because Parcel has no nullable int.
 * Strings go through writeString, which accepts null itself.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXTableCell(
    var ColTl: Int?,
    var RowTl: Int?,
    var ColBr: Int?,
    var RowBr: Int?,
    var Text: String?,
    var Type: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, ColTl=3 and RowTl=null produce 1, 3, 0, and ColBr is then written next.
        ColTl?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: apply {
            parcel.writeInt(0)
        }
        RowTl?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: apply {
            parcel.writeInt(0)
        }
        ColBr?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: apply {
            parcel.writeInt(0)
        }
        RowBr?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: apply {
            parcel.writeInt(0)
        }
        parcel.writeString(Text)
        parcel.writeString(Type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXTableCell> {
        override fun createFromParcel(parcel: Parcel): TXTableCell {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value, matching the write order above.
            return TXTableCell(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TXTableCell?> {
            return arrayOfNulls(size)
        }
    }
}
