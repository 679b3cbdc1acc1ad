/*
 * Carries a promoter's description, website, links and LocationsBean locations, flattened to and
 * rebuilt from an Android Parcel. writeToParcel fixes an eight-field order that the Parcel
 * constructor reads back, and CREATOR is where Android rebuilds single objects or allocates arrays
 * of them.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class PromoterInfoBean(
        val description: String? = null,
        val locations: List<com.jaltaro.beans.LocationsBean>? = null,
        val website: String? = null,
        val id: Int? = null,
        val name: String? = null,
        val logo: String? = null,
        val link: String? = null,
        val locationUrl: String? = null
        ) : Parcelable {
    /**
     * Field order here must mirror writeToParcel exactly; locations is read with LocationsBean's
     * creator.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArrayList(com.jaltaro.beans.LocationsBean),
    parcel.readString(),
    parcel.readValue(Int::class.java.classLoader) as? Int,
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // A null locations list is written as a marker, and createTypedArrayList turns it back
        // into null.
        parcel.writeTypedList(locations)
        parcel.writeString(website)
        // writeValue tags the type, letting a null id come back as null.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(logo)
        parcel.writeString(link)
        // locationUrl is written last, so it must also stay the final read in the constructor.
        parcel.writeString(locationUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoterInfoBean> {
        override fun createFromParcel(parcel: Parcel): PromoterInfoBean {
            return PromoterInfoBean(parcel)
        }

        /**
         * Only allocates a null-filled array of the requested size, and each element is built
         * separately through createFromParcel.
         */
        override fun newArray(size: Int): Array<PromoterInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
