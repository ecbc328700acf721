/*
 * Wraps an optional list of DetectPlantResult, parcelled as a presence flag, the element count and
 * each element, and read back in the same order by the Parcel constructor.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectPlantData(var result: List<DetectPlantResult>?
):
    Parcelable {
    constructor(parcel: Parcel) : this(
        // presence flag, then element count, then each element
        if (parcel.readInt() == 0) {
            null
        } else {
            // With two results the stream is 1, 2, then both elements; an empty list reads back as
            // empty rather than null.
            val size = parcel.readInt()
            val list = ArrayList<DetectPlantResult>(size)
            for (i in 0 until size) {
                list.add(DetectPlantResult.createFromParcel(parcel))
            }
            list
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writing the size before the elements is what tells the reader's loop where to stop.
            parcel.writeInt(result!!.size)
            result!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectPlantData> {
        override fun createFromParcel(parcel: Parcel): DetectPlantData {
            return DetectPlantData(parcel)
        }

        override fun newArray(size: Int): Array<DetectPlantData?> {
            return arrayOfNulls(size)
        }
    }

}
