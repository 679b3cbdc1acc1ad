/*
 * Holds a won bid's display fields and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the ten fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

class WonBidBean(

    var id: Int? = null,
    var name: String? = null,
    var mainImage: String? = null,
    var promoterLogo: String? = null,
    var sellingPrice: String? = null,
    var retailPrice: String? = null,
    var bidType: String? = null,
    var remainingDaysToClaim: Int? = null,
    var claimableBefore: String? = null,
    var isEligibleForGift: Boolean? = null
) : Parcelable {
    /**
     * The nullable Int and Boolean fields use readValue and writeValue, which store a type tag and
     * can carry null; the safe cast turns an absent value into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),

        parcel.readString(),

        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(mainImage)
        parcel.writeString(promoterLogo)
        parcel.writeString(sellingPrice)
        parcel.writeString(retailPrice)
        parcel.writeString(bidType)
        parcel.writeValue(remainingDaysToClaim)
        parcel.writeString(claimableBefore)
        parcel.writeValue(isEligibleForGift)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the field name CREATOR when it rebuilds the object.
     */
    companion object CREATOR : Parcelable.Creator<WonBidBean> {
        override fun createFromParcel(parcel: Parcel): WonBidBean {
            return WonBidBean(parcel)
        }

        override fun newArray(size: Int): Array<WonBidBean?> {
            return arrayOfNulls(size)
        }
    }

}
