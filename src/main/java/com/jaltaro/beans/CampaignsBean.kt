/*
 * Bundles a campaign's id, name, image URL, promoter and list of images into a Parcelable, nesting
 * PromoterBean and CampaignImageBean parcels inside its own.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class CampaignsBean(
    val id: Int? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val promoter: PromoterBean? = null,
    val images: List<CampaignImageBean>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(PromoterBean::class.java.classLoader),
        parcel.createTypedArrayList(CampaignImageBean)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(promoter, flags)
        parcel.writeTypedList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CampaignsBean> {
        override fun createFromParcel(parcel: Parcel): CampaignsBean {
            return CampaignsBean(parcel)
        }

        override fun newArray(size: Int): Array<CampaignsBean?> {
            return arrayOfNulls(size)
        }
    }
}
