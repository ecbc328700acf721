/*
 * Carries one field's recognised words across a Parcel as a single string, which may be null. The
 * parcel constructor reads back what writeToParcel wrote.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One recognised field of a card: the words read for it.
 */
data class DetectWordResult(var words: String?) : Parcelable {
    /**
     * A null written by writeToParcel is read back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(words)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectWordResult> {
        override fun createFromParcel(parcel: Parcel): DetectWordResult {
            return DetectWordResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectWordResult?> {
            return arrayOfNulls(size)
        }
    }
}
