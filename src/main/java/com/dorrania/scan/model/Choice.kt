/*
 * Holds one choice entry with an optional reason, index, log-prob string and nested Message, and
 * moves it through a Parcel. writeToParcel and the parcel constructor walk the four fields in the
 * same order. The nested message is written by its own writeToParcel and read back through
 * Message.CREATOR.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class Choice(
    val finish_reason: String? = null,
    val index: Int? = null,
    val logprobs: String? = null,
    val message: Message? = null
) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) Message.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(finish_reason)
        // For example, an index of 2 writes the ints 1 and then 2, while a null index writes only
        // 0, so the reader must test the flag before reading a value.
        if (index == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(index)}
        parcel.writeString(logprobs)
        // The message's fields follow its flag directly, so nothing may be written between them.
        if (message == null) parcel.writeInt(0) else {parcel.writeInt(1); message.writeToParcel(parcel, flags)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Choice> {
        override fun createFromParcel(parcel: Parcel): Choice {
            return Choice(parcel)
        }

        override fun newArray(size: Int): Array<Choice?> {
            return arrayOfNulls(size)
        }
    }
}
