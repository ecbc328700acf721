/*
 * Holds four nullable text fields describing a recognised currency and moves them through a
 * Parcel. The fields are written and read back in one fixed order, so reordering either side would
 * shift every value into the wrong property.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ImageCurrencyInfo(
        var currencyName: String?,
        var currencyCode: String?,
        var year: String?,
        var currencyDenomination: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCurrencyInfo> = Creator()
    }

    class Creator : Parcelable.Creator<ImageCurrencyInfo> {
        /**
         * Parcel.readString returns null where writeString wrote null, so these strings need no
         * separate presence flag.
         */
        override fun createFromParcel(source: Parcel): ImageCurrencyInfo = ImageCurrencyInfo(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun newArray(size: Int): Array<ImageCurrencyInfo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyName)
        dest.writeString(currencyCode)
        dest.writeString(year)
        dest.writeString(currencyDenomination)
    }
}
