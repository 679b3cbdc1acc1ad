/*
 * Holds one bid as nullable fields and lets it pass between Android components as a Parcelable.
 * The Parcel constructor reads values back in exactly the order writeToParcel writes them, so a
 * field added, removed or moved in one must change the same way in the other, or every later value
 * lands in the wrong field. CREATOR is what Android calls to rebuild instances, and it hands each
 * parcel to that constructor.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

/**
 * A bid of GET Bids; isRegistered (0 = no) and placedPoints change locally after registering.
 */
data class ManagedBidsBean(
    val id: Int? = null,
    val categoryId: Int? = null,
    val itemName: String? = null,
    val itemDescription: String? = null,
    val sellingPrice: String? = null,
    val retailPrice: String? = null,
    val maxEndTime: String? = null,
    val bidType: String? = null,
    val bidStatus: Int? = null,
    var isRegistered: Int? = null,
    val remainingSeats: Int? = null,
    val remainingTime: String? = null,
    val registrationPointsFee: Int? = null,
    val refundPointsPercentage: Int? = null,
    var placedPoints: Int? = null,
    val acquisitionType: Int? = null,
    val bidFormFields: Int? = null,
    val images: List<String>? = null,
    val bidImages: List<BidImagesBean>? = null,
    val promoterInfo: PromoterInfoBean? = null
) : Parcelable {
    /**
     * Reads each value positionally in writeToParcel's order; nullable Ints come through readValue
     * with as? Int, so a written null comes back as null, and both lists are rebuilt as new
     * ArrayLists.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createStringArrayList(),
        parcel.createTypedArrayList(BidImagesBean),
        parcel.readParcelable(PromoterInfoBean::class.java.classLoader)
    ) {
    }

    /**
     * Ints use writeValue instead of writeInt because writeValue tags each value and can carry
     * null; for example placedPoints = null reads back as null, not 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(categoryId)
        parcel.writeString(itemName)
        parcel.writeString(itemDescription)
        parcel.writeString(sellingPrice)
        parcel.writeString(retailPrice)
        parcel.writeString(maxEndTime)
        parcel.writeString(bidType)
        parcel.writeValue(bidStatus)
        parcel.writeValue(isRegistered)
        parcel.writeValue(remainingSeats)
        parcel.writeString(remainingTime)
        parcel.writeValue(registrationPointsFee)
        parcel.writeValue(refundPointsPercentage)
        parcel.writeValue(placedPoints)
        parcel.writeValue(acquisitionType)
        parcel.writeValue(bidFormFields)
        parcel.writeStringList(images)
        // bidImages is read back with BidImagesBean's Creator and promoterInfo with
        // PromoterInfoBean's class loader, so both types must stay Parcelable.
        parcel.writeTypedList(bidImages)
        parcel.writeParcelable(promoterInfo, flags)
    }

    /**
     * 0 declares that no file descriptors are among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManagedBidsBean> {
        override fun createFromParcel(parcel: Parcel): ManagedBidsBean {
            return ManagedBidsBean(parcel)
        }

        override fun newArray(size: Int): Array<ManagedBidsBean?> {
            return arrayOfNulls(size)
        }
    }
}
