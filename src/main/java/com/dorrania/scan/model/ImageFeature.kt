/*
 * Carries one image recognition result between Android components through a Parcel. The parcel
 * constructor reads fields in the order writeToParcel writes them, and CREATOR wraps that
 * constructor.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ImageFeature(
    /**
     * 置信度
     */
    var score: Float,
    /**
     * 识别结果上级，如：树、桌子、办公用品、梅花等
     */
    var root: String?,
    /**
     * 百科实体信息
     */
    var baike_info: BaiKeInfo?,
    /**
     * 识别结果，如：旅行车、水笔、订书机等
     */
    var keyword: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString(),
        if (parcel.readInt()==0) null else BaiKeInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(score)
        parcel.writeString(root)
        // A 0 flag marks a null entry and a 1 precedes the nested BaiKeInfo, so the reader knows
        // whether to call BaiKeInfo.CREATOR; keyword comes after it, so any change in this order
        // shifts every later read.
        if (baike_info ==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            baike_info!!.writeToParcel(parcel,flags)
        }
        parcel.writeString(keyword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageFeature> {
        override fun createFromParcel(parcel: Parcel): ImageFeature {
            return ImageFeature(parcel)
        }

        override fun newArray(size: Int): Array<ImageFeature?> {
            return arrayOfNulls(size)
        }
    }
}
