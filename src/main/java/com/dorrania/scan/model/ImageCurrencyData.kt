/*
 * Carries a currency recognition result, an optional count plus one optional ImageCurrencyInfo,
 * across Parcel boundaries. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order, and each nullable field is preceded by an int presence flag.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

/**
 *货币
 */
data class ImageCurrencyData(
        var result_num: Int?,
        var result: ImageCurrencyInfo?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCurrencyData> = Creator()
    }

    class Creator : Parcelable.Creator<ImageCurrencyData> {
        /**
         * Reads a presence flag before each field; a flag of 0 yields null and reads nothing more
         * for that field, so a null count followed by a present info reads 0, 1, then the info's
         * own data.
         */
        override fun createFromParcel(source: Parcel): ImageCurrencyData = ImageCurrencyData(
                source.readInt().let {
                    if (it == 0) null else source.readInt()
                },
                source.readInt().let { if (it == 0) null else ImageCurrencyInfo.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<ImageCurrencyData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 alone marks null; otherwise flag 1 is followed by the value, e.g. a result_num of
        // 3 writes 1, 3.
        if (result_num == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(result_num!!)
        }
        if (result == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            result?.writeToParcel(dest, flags)
        }
    }
}
