/*
 * Holds one bank card reading, made of an optional number and type plus a required valid date and
 * bank name, and flattens it into a Parcel in declaration order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class DetectBankResult(var bank_card_number: String?, var valid_date: String, var bank_card_type: Int?, var bank_name: String):
    Parcelable {
    /**
     * This reads the strings and the flagged type in the exact order writeToParcel writes them,
     * and the !! on valid_date and bank_name makes a null in either place throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bank_card_number)
        parcel.writeString(valid_date)
        // For example, a bank_card_type of 1 writes the ints 1 and then 1, and a null type writes
        // only 0. bank_card_number needs no flag because writeString records null strings itself.
        if (bank_card_type == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(bank_card_type!!)}
        parcel.writeString(bank_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetectBankResult> {
        override fun createFromParcel(parcel: Parcel): DetectBankResult {
            return DetectBankResult(parcel)
        }

        override fun newArray(size: Int): Array<DetectBankResult?> {
            return arrayOfNulls(size)
        }
    }
}
