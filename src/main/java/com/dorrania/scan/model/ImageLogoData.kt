/*
 * Holds logo recognition results, an optional count and a list of ImageLogoInfo, and moves them
 * through a Parcel in the order count flag, list size, items.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ImageLogoData(
    /**
     * 识别结果总数
     */
    var result_num: Int?,
    var result: List<ImageLogoInfo>
): Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt()==0) null else parcel.readInt(),
        parcel.readInt().let { count ->
            ArrayList<ImageLogoInfo>(count).apply {
                // The size written before the items drives this loop, so a size of 3 reads three
                // ImageLogoInfo records in turn; result_num is stored separately from it.
                for (i in 0 until count){
                    add(ImageLogoInfo.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (result_num==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(result_num!!)
        }
        // The size goes first so the reader can presize the ArrayList and know how many records to
        // read.
        parcel.writeInt(result.size)
        for (info in result)
            info.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageLogoData> {
        override fun createFromParcel(parcel: Parcel): ImageLogoData {
            return ImageLogoData(parcel)
        }

        override fun newArray(size: Int): Array<ImageLogoData?> {
            return arrayOfNulls(size)
        }
    }
}
