/*
 * Wraps an optional list of DetectIngredientResult and parcels it as a flag, a count and the
 * elements, with the constructor reading them back in that order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectIngredientData(var result: List<DetectIngredientResult>?
):
    Parcelable {
    constructor(parcel: Parcel) : this(
        // presence flag, then element count, then each element
        if (parcel.readInt() == 0) {
            null
        } else {
            // An empty list writes 1, 0 and comes back as an empty list, while a null list writes
            // only 0 and comes back as null.
            val size = parcel.readInt()
            val list = ArrayList<DetectIngredientResult>(size)
            for (i in 0 until size) {
                list.add(DetectIngredientResult.createFromParcel(parcel))
            }
            list
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes first so the reader knows how many elements to pull.
            parcel.writeInt(result!!.size)
            result!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectIngredientData> {
        override fun createFromParcel(parcel: Parcel): DetectIngredientData {
            return DetectIngredientData(parcel)
        }

        override fun newArray(size: Int): Array<DetectIngredientData?> {
            return arrayOfNulls(size)
        }
    }

}
