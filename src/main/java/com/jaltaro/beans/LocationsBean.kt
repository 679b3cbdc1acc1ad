package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class LocationsBean(
        val WorkingHours: String? = null,
        val Description: String? = null,
        val Latitude: Double? = null,
        val City: String? = null,
        val Longitude: Double? = null,
        val Name: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side assigns
     * values to the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readString(),
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(WorkingHours)
        writeString(Description)
        // writeValue, unlike writeDouble, can carry null, so a missing coordinate survives the
        // round trip.
        writeValue(Latitude)
        writeString(City)
        writeValue(Longitude)
        writeString(Name)
    }

    /**
     * Must be named CREATOR for Android to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<LocationsBean> {
        override fun createFromParcel(parcel: Parcel): LocationsBean = LocationsBean(parcel)
        override fun newArray(size: Int): Array<LocationsBean?> = arrayOfNulls(size)
    }
}
