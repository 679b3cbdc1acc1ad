/*
 * Carries an image type and URL between Android components by writing both to a Parcel and
 * rebuilding the bean from it through the CREATOR companion.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class BidImagesBean(
    val bidImageType: Int? = null,
    val url: String? = null,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, and readValue keeps a null type as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bidImageType)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BidImagesBean> {
        override fun createFromParcel(parcel: Parcel): BidImagesBean {
            return BidImagesBean(parcel)
        }

        override fun newArray(size: Int): Array<BidImagesBean?> {
            return arrayOfNulls(size)
        }
    }
}
