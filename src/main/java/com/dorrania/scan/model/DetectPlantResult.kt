/*
 * Pairs a score string with a name string and parcels score then name; the Parcel constructor
 * reads them in that same order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectPlantResult (var score: String,var name: String):Parcelable {
    /**
     * Each readString()!! throws if the parcel holds a null string there, because both properties
     * are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(score)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectPlantResult> {
        override fun createFromParcel(parcel: Parcel): DetectPlantResult {
            return DetectPlantResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectPlantResult?> {
            return arrayOfNulls(size)
        }
    }
}
