/*
 * Holds twelve nullable string fields, among them name, sex, birth date, ID card number and
 * address, and lets them travel between Android components as a Parcelable. writeToParcel writes
 * the fields in declaration order. createFromParcel reads them back by position into the
 * constructor, so both lists must keep the same order.
 */
package com.dorrania.scan.model

import android.os.Parcel
import android.os.Parcelable

data class ResidenceBooklet(
    var HouseholdNumber: String?,
    var Name: String?,
    var Sex: String?,
    var BirthPlace: String?,
    var Nation: String?,
    var NativePlace: String?,
    var BirthDate: String?,
    var IdCardNumber: String?,
    var EducationDegree: String?,
    var ServicePlace: String?,
    var Household: String?,
    var Address: String?,
) : Parcelable {
    /**
     * writeString accepts null, so a missing field round-trips as null without any presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(HouseholdNumber)
        parcel.writeString(Name)
        parcel.writeString(Sex)
        parcel.writeString(BirthPlace)
        parcel.writeString(Nation)
        parcel.writeString(NativePlace)
        parcel.writeString(BirthDate)
        parcel.writeString(IdCardNumber)
        parcel.writeString(EducationDegree)
        parcel.writeString(ServicePlace)
        parcel.writeString(Household)
        parcel.writeString(Address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResidenceBooklet> {
        override fun createFromParcel(parcel: Parcel): ResidenceBooklet {
            // The arguments are positional: the first readString becomes HouseholdNumber and the
            // last becomes Address. Adding a field on only one side shifts every later value into
            // the wrong property.
            return ResidenceBooklet(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResidenceBooklet?> {
            return arrayOfNulls(size)
        }
    }
}
