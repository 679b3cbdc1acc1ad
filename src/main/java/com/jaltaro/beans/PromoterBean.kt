/*
 * Carries a promoter's contact details, logo and coupon locations, and implements Parcelable so
 * Android can flatten and rebuild it. writeToParcel writes nine fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class PromoterBean(
        val website: String? = null,
        val contactNameEn: String? = null,
        val name: String? = null,
        val contactNumber: String? = null,
        val description: String? = null,
        val logo: String? = null,
        val locations: List<LocationsCouponBean>? = null,
        val id: Int? = null,
        val contactNameAr: String? = null
) : Parcelable {
    /**
     * Reads fields by position, so adding or reordering a property needs the same change at the
     * matching step of writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(LocationsCouponBean),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(website)
        parcel.writeString(contactNameEn)
        parcel.writeString(name)
        parcel.writeString(contactNumber)
        parcel.writeString(description)
        parcel.writeString(logo)
        // Pairs with createTypedArrayList in the constructor, and a null list reads back as null.
        parcel.writeTypedList(locations)
        // writeValue records a type tag, so a null id is restored as null rather than 0.
        parcel.writeValue(id)
        parcel.writeString(contactNameAr)
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoterBean> {
        override fun createFromParcel(parcel: Parcel): PromoterBean {
            return PromoterBean(parcel)
        }

        override fun newArray(size: Int): Array<PromoterBean?> {
            return arrayOfNulls(size)
        }
    }
}
