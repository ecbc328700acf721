/*
 * Wraps an optional list of DetectAnimalResult entries and moves it through a Parcel. Each entry
 * is flattened by its own writeToParcel and rebuilt by DetectAnimalResult.CREATOR, and the outer
 * class writes only the flag and count around them.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectAnimalData(var result: MutableList<DetectAnimalResult>?): Parcelable {
    // Presence flag, then element count, then the elements themselves
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<DetectAnimalResult>(size)
            repeat(size) { list.add(DetectAnimalResult.CREATOR.createFromParcel(parcel)) }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two results write the ints 1 and 2 and then each result's two strings, and
        // an empty list writes 1 and 0 and reads back as an empty list rather than null. The !! is
        // needed because a var property is not smart-cast after the null check.
        if (result == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(result!!.size); result!!.forEach{it.writeToParcel(parcel, flags)}}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectAnimalData> {
        override fun createFromParcel(parcel: Parcel): DetectAnimalData {
            return DetectAnimalData(parcel)
        }

        override fun newArray(size: Int): Array<DetectAnimalData?> {
            return arrayOfNulls(size)
        }
    }
}
