/*
 * Holds an optional response made of choices, a creation time, id, model, object type, fingerprint
 * and usage, and lets it pass between Android components as a Parcelable. writeToParcel puts a 0/1
 * presence flag before each nullable non-string field, and createFromParcel reads everything back
 * in exactly the same order. Strings need no flag because writeString and readString carry null
 * themselves. The two methods must change together, since any mismatch in order or flags shifts
 * every later read.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class OcrResponse(
    val choices: List<Choice>? = null,
    val created: Int? = null,
    val id: String? = null,
    val model: String? = null,
    val `object`: String? = null,
    val system_fingerprint: String? = null,
    val usage: Usage? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Choices go out as flag 1, then the count, then each Choice; two choices give 1, 2,
        // choice0, choice1. An empty list writes 1, 0 and reads back empty, not null.
        if (choices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(choices.size)
            choices?.forEach { it.writeToParcel(parcel, flags) }
        }
        if (created == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(created!!)
        }
        parcel.writeString(id)
        parcel.writeString(model)
        parcel.writeString(`object`)
        parcel.writeString(system_fingerprint)
        // Usage is written inline right after its flag, so it must be the last thing written.
        if (usage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            usage.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OcrResponse> {
        override fun createFromParcel(parcel: Parcel): OcrResponse {
            // This mirrors the write side. Flag 0 yields null; otherwise the count sizes the list
            // and then each Choice is read in turn.
            val choices = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val choicesList = ArrayList<Choice>(size)
                for (i in 0 until size) {
                    choicesList.add(Choice.createFromParcel(parcel))
                }
                choicesList
            }
            val created = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            // The strings are read in the order they were written: id, model, object, fingerprint.
            val id = parcel.readString()
            val model = parcel.readString()
            val `object` = parcel.readString()
            val systemFingerprint = parcel.readString()
            val usage = if (parcel.readInt() == 0) {
                null
            } else {
                Usage.createFromParcel(parcel)
            }
            return OcrResponse(choices, created, id, model, `object`, systemFingerprint, usage)
        }

        override fun newArray(size: Int): Array<OcrResponse?> {
            return arrayOfNulls(size)
        }
    }
}
