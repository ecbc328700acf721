/*
 * Holds fifteen passport fields as strings and copies them to and from an Android Parcel one after
 * another. writeToParcel and the parcel constructor must list the fields in the same order, since
 * a Parcel stores no field names; moving or adding a field on one side only shifts every later
 * value.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class TXPassport(
    var Country: String?,
    var PassportNo: String,
    var Sex: String,
    var Nationality: String,
    var BirthDate: String,
    var BirthPlace: String,
    var IssueDate: String,
    var IssuePlace: String,
    var ExpiryDate: String,
    var Signature: String,
    var CodeSet: String?,
    var CodeCrc: String?,
    var Name: String,
    var FamilyName: String,
    var FirstName: String
): Parcelable {
    /**
     * Country, CodeSet and CodeCrc may be null; every other read uses !!, so a null there throws a
     * NullPointerException while unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Country)
        parcel.writeString(PassportNo)
        parcel.writeString(Sex)
        parcel.writeString(Nationality)
        parcel.writeString(BirthDate)
        parcel.writeString(BirthPlace)
        parcel.writeString(IssueDate)
        parcel.writeString(IssuePlace)
        parcel.writeString(ExpiryDate)
        parcel.writeString(Signature)
        // The nullable fields are written with writeString, which also accepts null, so no
        // separate presence flag is needed.
        parcel.writeString(CodeSet)
        parcel.writeString(CodeCrc)
        parcel.writeString(Name)
        parcel.writeString(FamilyName)
        parcel.writeString(FirstName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TXPassport> {
        override fun createFromParcel(parcel: Parcel): TXPassport {
            return TXPassport(parcel)
        }

        override fun newArray(size: Int): Array<TXPassport?> {
            return arrayOfNulls(size)
        }
    }

}
