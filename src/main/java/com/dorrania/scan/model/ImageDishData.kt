/*
 * Carries a dish recognition result, an optional count and an optional list of ImageDishInfo,
 * serialised through a Parcel. Unlike the detection result, the list gets both a presence flag and
 * a size, so a null list and an empty list stay distinct after reading.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 菜品
 */
data class ImageDishData(
        var result_num: Int?,
        var result: List<ImageDishInfo>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDishData> = Creator()
    }

    class Creator : Parcelable.Creator<ImageDishData> {
        override fun createFromParcel(source: Parcel): ImageDishData = ImageDishData(
                source.readInt().let {
                    if (it == 0) null else source.readInt()
                },
                source.readInt().let {
                    // A flag of 0 means the list was null, so return here before reading a size
                    // that was never written.
                    if (it == 0) return@let null

                    return@let source.readInt().let {
                        val t = mutableListOf<ImageDishInfo>()
                        repeat(it) {
                            t.add(ImageDishInfo.CREATOR.createFromParcel(source))
                        }
                        t
                    }
                }
        )

        override fun newArray(size: Int): Array<ImageDishData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (result_num == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(result_num!!)
        }
        // Example: a two-item list writes 1, 2 and then both items; null writes only 0; an empty
        // list writes 1, 0.
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(result!!.size)
            result?.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }
}
