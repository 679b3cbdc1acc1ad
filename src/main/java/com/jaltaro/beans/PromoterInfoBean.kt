package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class PromoterInfoBean(
        val Description: String? = null,
        val Locations: List<com.jaltaro.beans.LocationsBean>? = null,
        val Website: String? = null,
        val Id: Int? = null,
        val Name: String? = null,
        val Logo: String? = null
        ) : Parcelable {
    /**
     * Field order here must mirror writeToParcel exactly; Locations is read with LocationsBean's
     * creator.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArrayList(com.jaltaro.beans.LocationsBean),
    parcel.readString(),
    parcel.readValue(Int::class.java.classLoader) as? Int,
    parcel.readString(),
    parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Description)
        parcel.writeTypedList(Locations)
        parcel.writeString(Website)
        // writeValue tags the type, letting a null Id come back as null.
        parcel.writeValue(Id)
        parcel.writeString(Name)
        parcel.writeString(Logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The CREATOR name is required for Android to rebuild this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PromoterInfoBean> {
        override fun createFromParcel(parcel: Parcel): PromoterInfoBean {
            return PromoterInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<PromoterInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
