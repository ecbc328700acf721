/*
 * Groups a detected table's cells, titles and an int type, and parcels them by delegating each
 * element to TXTableCell or TXTableTitle. Each list is encoded as a presence flag, then a count,
 * then the elements inline. createFromParcel must consume those values in exactly the sequence
 * writeToParcel produces.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TableDetectInfo(
    var Cells: List<TXTableCell>?,
    var Titles: List<TXTableTitle>?,
    var Type: Int?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two cells with null Titles write 1, 2, the fields of cell 0, the fields of
        // cell 1, then 0. An empty list writes 1, 0 and reads back as an empty list, kept distinct
        // from null.
        Cells?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (cell in it) {
                cell.writeToParcel(parcel, flags)
            }
        } ?: apply {
            parcel.writeInt(0)
        }
        Titles?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (title in it) {
                title.writeToParcel(parcel, flags)
            }
        } ?: apply {
            parcel.writeInt(0)
        }
        Type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: apply {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TableDetectInfo> {
        override fun createFromParcel(parcel: Parcel): TableDetectInfo {
            // A 0 flag yields null rather than an empty list. The count pre-sizes the ArrayList,
            // and each element is read inline with no per-element marker.
            val _Cells = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<TXTableCell>(size).apply {
                    for (i in 0 until size) {
                        add(TXTableCell.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val _Titles = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<TXTableTitle>(size).apply {
                    for (i in 0 until size) {
                        add(TXTableTitle.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // Type is read last because it was written after both lists.
            val _Type = if (parcel.readInt() == 0) null else parcel.readInt()
            return TableDetectInfo(
                _Cells,
                _Titles,
                _Type,
            )
        }

        override fun newArray(size: Int): Array<TableDetectInfo?> {
            return arrayOfNulls(size)
        }
    }
}
