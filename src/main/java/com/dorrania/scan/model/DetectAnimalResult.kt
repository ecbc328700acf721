/*
 * Pairs a required score string with a required name string and writes them to a Parcel with the
 * score first and the name second.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectAnimalResult(var score: String, var name: String):
    Parcelable {
    /**
     * The !! turns a null read into a NullPointerException, so this constructor accepts only
     * parcels where both strings are present, as writeToParcel produces them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(score)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectAnimalResult> {
        override fun createFromParcel(parcel: Parcel): DetectAnimalResult {
            return DetectAnimalResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectAnimalResult?> {
            return arrayOfNulls(size)
        }
    }
}
