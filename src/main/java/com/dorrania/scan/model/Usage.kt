/*
 * Carries three optional token counts and parcels each one as a 0/1 presence flag, followed by its
 * value only when present; reading must follow the same field order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class Usage(
    val completion_tokens: Int? = null,
    val prompt_tokens: Int? = null,
    val total_tokens: Int? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: Usage(5, null, 8) writes 1, 5, 0, 1, 8.
        if (completion_tokens == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(completion_tokens)
        }
        if (prompt_tokens == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(prompt_tokens)
        }
        if (total_tokens == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total_tokens)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Usage> {
        override fun createFromParcel(parcel: Parcel): Usage {
            // Kotlin evaluates arguments left to right, so each flag read pairs with its own value
            // read; changing the field order on only one side misaligns every later field.
            return Usage(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Usage?> {
            return arrayOfNulls(size)
        }
    }
}
