/*
 * Parcels a single file_url string, writing it and reading it back with one matching string call.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectFormDataReal(
    var file_url: String
) : Parcelable {
    /**
     * The !! assumes a non-null string was written, and a null read from the parcel throws
     * NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(file_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectFormDataReal> {
        override fun createFromParcel(parcel: Parcel): DetectFormDataReal {
            return DetectFormDataReal(parcel)
        }

        override fun newArray(size: Int): Array<DetectFormDataReal?> {
            return arrayOfNulls(size)
        }
    }
}
