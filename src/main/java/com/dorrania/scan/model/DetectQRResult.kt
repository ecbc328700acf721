/*
 * Carries one detected code between components as a Parcelable. writeToParcel writes the type and
 * then the text list, the parcel constructor reads them back in that same order, and CREATOR
 * builds instances through that constructor.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One code found in the image: its kind and the texts it holds.
 */
data class DetectQRResult(var type: String?, var text: List<String>?) : Parcelable {
    /**
     * The reads must follow the write order; a list written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.createStringArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeStringList(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectQRResult> {
        override fun createFromParcel(parcel: Parcel): DetectQRResult {
            return DetectQRResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectQRResult?> {
            return arrayOfNulls(size)
        }
    }
}
