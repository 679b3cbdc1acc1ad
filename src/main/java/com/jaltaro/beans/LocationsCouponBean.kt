/*
 * Holds the same six place fields as LocationsBean, in the same parcel layout, so a coupon's
 * location can travel between Android components. Fields are written in declaration order, and
 * CREATOR reads them back in that order.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class LocationsCouponBean(
        val workingHours: String? = null,
        val description: String? = null,
        val latitude: Double? = null,
        val city: String? = null,
        val longitude: Double? = null,
        val name: String? = null
) : Parcelable {
    /**
     * Swapping any two reads would shift values into the wrong fields; readValue and the cast keep
     * a missing coordinate as null.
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
     * newArray returns an all-null array that the Parcel code fills.
     */
    companion object CREATOR : Parcelable.Creator<LocationsCouponBean> {
        override fun createFromParcel(parcel: Parcel): LocationsCouponBean = LocationsCouponBean(parcel)
        override fun newArray(size: Int): Array<LocationsCouponBean?> = arrayOfNulls(size)
    }
}
