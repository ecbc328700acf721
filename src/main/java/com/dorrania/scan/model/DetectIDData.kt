/*
 * Parcels an ID result whose four fields may all be null; image_status relies on writeString and
 * readString carrying null, while the other three write an int presence flag before the value.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectIDData(
    var image_status: String?,
    var words_result: DetectIDResult?,
    var idcard_number_type:Int?,
    var words_result_num:Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else DetectIDResult.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_status)
        // Nullable fields are preceded by a presence flag: 0 = null, 1 = value follows
        if (words_result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested result's bytes sit inline right after its flag with no length prefix, so
            // the next flag is read only after DetectIDResult.CREATOR has consumed them.
            words_result!!.writeToParcel(parcel, flags)
        }
        if (idcard_number_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idcard_number_type!!)
        }
        if (words_result_num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(words_result_num!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectIDData> {
        override fun createFromParcel(parcel: Parcel): DetectIDData {
            return DetectIDData(parcel)
        }

        override fun newArray(size: Int): Array<DetectIDData?> {
            return arrayOfNulls(size)
        }
    }
}
