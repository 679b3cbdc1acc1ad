/*
 * Describes a campaign image by an action type, an action parameter and an image URL, passed
 * between Android components as a Parcelable.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class CampaignImageBean(
    val actionType: Int? = null,
    val actionParam: String? = null,
    val imageUrl: String? = null,
) : Parcelable {
    /**
     * Must read actionType, actionParam and imageUrl in exactly the order writeToParcel writes
     * them, or the values shift into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(actionType)
        parcel.writeString(actionParam)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CampaignImageBean> {
        override fun createFromParcel(parcel: Parcel): CampaignImageBean {
            return CampaignImageBean(parcel)
        }

        override fun newArray(size: Int): Array<CampaignImageBean?> {
            return arrayOfNulls(size)
        }
    }
}
