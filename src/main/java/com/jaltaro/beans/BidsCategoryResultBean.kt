/*
 * Holds a category's id, name, image URL and its closed and active deal counts as a Parcelable.
 * writeToParcel writes the five fields in declaration order, and CREATOR rebuilds the bean by
 * reading them back in that same order.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class BidsCategoryResultBean(
    val id:Int? = null,
    var name:String?= null,
    var imageUrl:String?=null,
    val closedDeals:Int?=null,
    var activeDeals:Int?=null
) : Parcelable {
    /**
     * The Int fields go through writeValue and readValue so that a null survives the round trip,
     * which writeInt and readInt could not carry.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeValue(closedDeals)
        parcel.writeValue(activeDeals)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BidsCategoryResultBean> {
        override fun createFromParcel(parcel: Parcel): BidsCategoryResultBean {
            return BidsCategoryResultBean(parcel)
        }

        override fun newArray(size: Int): Array<BidsCategoryResultBean?> {
            return arrayOfNulls(size)
        }
    }
}
