/*
 * Holds one deal as nullable fields, apart from the non-null isRegistered flag, and makes it a
 * Parcelable. The Parcel constructor reads values back in exactly the order writeToParcel writes
 * them, so any field change must be mirrored at the same position in both. CREATOR rebuilds
 * instances through that constructor.
 */
package com.jaltaro.response

import android.os.Parcel
import android.os.Parcelable
import com.jaltaro.beans.BidImagesBean
import com.jaltaro.beans.PromoterInfoBean

/**
 * The bid of GET Bids/{id}; unlike ManagedBidsBean, isRegistered is a Boolean.
 */
data class WonDealBean(
    val id: Int? = null,
    val itemName: String? = null,
    val itemDescription: String? = null,
    val sellingPrice: String? = null,
    val retailPrice: String? = null,
    val bidType: String? = null,
    val bidStatus: Int? = null,
    val isRegistered: Boolean = false,
    val remainingSeats: Int? = null,
    val remainingTime: String? = null,
    val registrationPointsFee: Int? = null,
    val refundPointsPercentage: Int? = null,
    val placedPoints: Int? = null,
    val acquisitionType: Int? = null,
    val bidImages: List<BidImagesBean>? = null,
    val promoterInfo: PromoterInfoBean? = null
) : Parcelable {
    /**
     * isRegistered is read from one byte, with any non-zero value meaning true; the nullable Ints
     * use readValue with as? Int, so a written null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(BidImagesBean),
        parcel.readParcelable(PromoterInfoBean::class.java.classLoader)
    ) {
    }

    /**
     * This order must match the Parcel constructor, because a mismatch shifts every later read
     * onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(itemName)
        parcel.writeString(itemDescription)
        parcel.writeString(sellingPrice)
        parcel.writeString(retailPrice)
        parcel.writeString(bidType)
        parcel.writeValue(bidStatus)
        // The flag cannot be null, so a single byte suffices: true writes 1 and false writes 0.
        parcel.writeByte(if (isRegistered) 1 else 0)
        parcel.writeValue(remainingSeats)
        parcel.writeString(remainingTime)
        parcel.writeValue(registrationPointsFee)
        parcel.writeValue(refundPointsPercentage)
        parcel.writeValue(placedPoints)
        parcel.writeValue(acquisitionType)
        // On reading, bidImages uses BidImagesBean's Creator and promoterInfo its class loader, so
        // both types must stay Parcelable.
        parcel.writeTypedList(bidImages)
        parcel.writeParcelable(promoterInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WonDealBean> {
        override fun createFromParcel(parcel: Parcel): WonDealBean {
            return WonDealBean(parcel)
        }

        override fun newArray(size: Int): Array<WonDealBean?> {
            return arrayOfNulls(size)
        }
    }
}
