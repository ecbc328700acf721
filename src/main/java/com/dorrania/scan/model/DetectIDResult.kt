/*
 * Carries six nullable DetectWordResult values and flattens them into an Android Parcel and back.
 * writeToParcel walks the fields in the fixed order 住址, 公民身份号码, 出生, 姓名, 性别, 民族, writing an int
 * flag for each field and, when the flag is 1, that field's own parcel data. The Parcel
 * constructor reads the same sequence, and CREATOR is the entry point the platform uses to rebuild
 * instances. Both sides must keep the same order, because the parcel holds no field names.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectIDResult(var 住址:  DetectWordResult?,var 公民身份号码:  DetectWordResult?,
                          var 出生:  DetectWordResult?,var 姓名:  DetectWordResult?,
                          var 性别:  DetectWordResult?,var 民族:  DetectWordResult?
):
    Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each readInt consumes the next flag and a
     * nonzero flag hands the following bytes to DetectWordResult; reordering the arguments would
     * misalign the stream.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            DetectWordResult.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            DetectWordResult.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            DetectWordResult.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            DetectWordResult.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            DetectWordResult.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            DetectWordResult.createFromParcel(parcel)
        }) {
    }

    /**
     * For example, with only 姓名 set the parcel holds 0, 0, 0, 1, the 姓名 data, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (住址 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            住址!!.writeToParcel(parcel, flags)
        }
        if (公民身份号码 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            公民身份号码!!.writeToParcel(parcel, flags)
        }
        if (出生 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            出生!!.writeToParcel(parcel, flags)
        }
        if (姓名 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            姓名!!.writeToParcel(parcel, flags)
        }
        if (性别 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            性别!!.writeToParcel(parcel, flags)
        }
        if (民族 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            民族!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectIDResult> {
        override fun createFromParcel(parcel: Parcel): DetectIDResult {
            return DetectIDResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectIDResult?> {
            return arrayOfNulls(size)
        }
    }


}
