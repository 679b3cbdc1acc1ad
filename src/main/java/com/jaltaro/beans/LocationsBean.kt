/*
 * Describes a named place with city, hours, description and optional coordinates, and can be sent
 * between Android components as a Parcelable. writeToParcel flattens the fields, and CREATOR
 * rebuilds them through the Parcel constructor.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class LocationsBean(
        val workingHours: String? = null,
        val description: String? = null,
        val latitude: Double? = null,
        val city: String? = null,
        val longitude: Double? = null,
        val name: String? = null
) : Parcelable {
    /**
     * Reads must match the write order exactly; the Doubles use readValue so a written null comes
     * back as null.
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
        writeString(workingHours)
        writeString(description)
        writeValue(latitude)
        writeString(city)
        writeValue(longitude)
        writeString(name)
    }

    /**
     * Android looks this object up by the name CREATOR when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<LocationsBean> {
        override fun createFromParcel(parcel: Parcel): LocationsBean = LocationsBean(parcel)
        override fun newArray(size: Int): Array<LocationsBean?> = arrayOfNulls(size)
    }
}
