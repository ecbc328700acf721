/*
 * Holds a score and a name as strings and parcels them with score first, an order the Parcel
 * constructor mirrors.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectIngredientResult (var score: String,var name: String):Parcelable {
    /**
     * The !! makes construction throw if the parcel yields a null string at either position, since
     * both fields are non-null.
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

    companion object CREATOR : Parcelable.Creator<DetectIngredientResult> {
        override fun createFromParcel(parcel: Parcel): DetectIngredientResult {
            return DetectIngredientResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectIngredientResult?> {
            return arrayOfNulls(size)
        }
    }
}
