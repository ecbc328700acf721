/*
 * Wraps one DetectFormResult for parceling and writes no header or presence flag, so the wrapper
 * and the nested result share one byte layout.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectFormData(
    var result: DetectFormResult
) : Parcelable {
    constructor(parcel: Parcel) : this(
        DetectFormResult.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Delegates directly, so the parcel constructor can read back with DetectFormResult.CREATOR at
     * the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        result.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectFormData> {
        override fun createFromParcel(parcel: Parcel): DetectFormData {
            return DetectFormData(parcel)
        }

        override fun newArray(size: Int): Array<DetectFormData?> {
            return arrayOfNulls(size)
        }
    }
}
