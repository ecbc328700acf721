/*
 * Holds a message's content and role, both optional and defaulting to null, and moves them through
 * a Parcel as two strings in a fixed order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class Message(
    val content: String? = null,
    val role: String? = null
) : Parcelable {
    /**
     * Nulls survive the round trip because both reads accept null strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
