/*
 * Carries a generic object detection result, an optional count and a list of ImageFeature entries,
 * flattened into a Parcel. The count uses a presence flag, while the list cannot be null and is
 * written as its size followed by each entry.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 通用物体
 */
data class ImageDetectData(
        var result_num: Int?,
        var result: List<ImageFeature>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDetectData> = Creator()
    }

    class Creator : Parcelable.Creator<ImageDetectData> {
        override fun createFromParcel(source: Parcel): ImageDetectData = ImageDetectData(
                source.readInt().let {
                    if (it == 0) null else source.readInt()
                },
                source.readInt().let {
                    val t = mutableListOf<ImageFeature>()
                    repeat(it) {
                        t.add(ImageFeature.CREATOR.createFromParcel(source))
                    }
                    t
                }
        )

        override fun newArray(size: Int): Array<ImageDetectData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (result_num == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(result_num!!)
        }
        // Writing the size first tells the reader how many entries follow, e.g. two features write
        // 2 and then both entries.
        dest.writeInt(result.size)
        result.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
