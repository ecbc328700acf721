/*
 * Parcels five result fields as four strings and one int, in a fixed order shared by writeToParcel
 * and the parcel constructor.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectFormResult(
    var result_data: String,
    var percent : String,
    var request_id:String,
    var ret_code:Int,
    var ret_msg:String
) : Parcelable {
    /**
     * Reads must follow the write order exactly: result_data, percent, request_id, ret_code,
     * ret_msg; swapping two reads would mix up the strings or misread the int slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(result_data)
        parcel.writeString(percent)
        parcel.writeString(request_id)
        parcel.writeInt(ret_code)
        parcel.writeString(ret_msg)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectFormResult> {
        override fun createFromParcel(parcel: Parcel): DetectFormResult {
            return DetectFormResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectFormResult?> {
            return arrayOfNulls(size)
        }
    }
}
