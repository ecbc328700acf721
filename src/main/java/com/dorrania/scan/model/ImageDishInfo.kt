/*
 * Describes one recognised dish and parcels its fields in declaration order. The strings rely on
 * the Parcel's own null handling, while the Boolean, the Float and the nested BaiKeInfo each get
 * an int presence flag first.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ImageDishInfo(
        var calorie: String?,
        var name: String?,
        var has_calorie: Boolean?,
        var probability: Float?,
        var baike_info: BaiKeInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageDishInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ImageDishInfo> {
        override fun createFromParcel(source: Parcel): ImageDishInfo = ImageDishInfo(
                source.readString(),
                source.readString(),
                source.readInt().let { if (it == 0) null else source.readInt() != 0 },
                source.readInt().let { if (it == 0) null else source.readFloat() },
                source.readInt().let { if (it == 0) null else BaiKeInfo.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<ImageDishInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(calorie)
        dest.writeString(name)
        if (has_calorie == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (has_calorie!!) 1 else 0)
        }
        if (probability == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(probability!!)
        }
        // The nested object is written inline only after flag 1, and the reader calls
        // BaiKeInfo.CREATOR at the same point in the sequence.
        if (baike_info == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            baike_info?.writeToParcel(dest, flags)
        }

    }
}
