/*
 * Models an owned coupon whose fields are all optional, and lets it travel between Android
 * components inside a Parcel. writeToParcel flattens the fields in a fixed sequence. The Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * must change together. Nested promoter and category objects are carried as Parcelables of their
 * own.
 */
package com.jaltaro.beans

import android.os.Parcel
import android.os.Parcelable

data class OwnedCouponsBean(
    val `isHighlighted`: Boolean? = null,
    val `descriptionAndTerms`: String? = null,
    var `quantity`: Int? = null,
    val `orderNumber`: Int? = null,
    val `pointsFactor`: Int? = null,
    val `endDate`: String? = null,
    val `priceInPoints`: Int? = null,
    val `couponAcquisitionType`: Int? = null,
    val `discountAfterPrice`: String? = null,
    val `imageUrl`: String? = null,
    val `name`: String? = null,
    val `isOneTimePurchasePerUser`: Boolean? = null,
    val `promoter`: PromoterBean? = null,
    val `id`: Int? = null,
    val `text`: String? = null,
    val `category`: BidsCategoryResultBean? = null,
    val `discountBeforePrice`: String? = null,
    val `couponType`: Int? = null,
    val `claimCode`: String? = null,
    val `maxClaimDate`: String? = null,
    val `isClaimed`: Boolean? = null
) : Parcelable {
    /**
     * A Parcel stores no field names, so each read here must match the write at the same position
     * in writeToParcel. The as? casts turn a value of the wrong type into null instead of
     * throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(PromoterBean::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readParcelable(BidsCategoryResultBean::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    /**
     * writeValue tags each nullable Int or Boolean with its type, so null survives the round trip,
     * which writeInt could not do.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isHighlighted)
        parcel.writeString(descriptionAndTerms)
        parcel.writeValue(quantity)
        parcel.writeValue(orderNumber)
        parcel.writeValue(pointsFactor)
        parcel.writeString(endDate)
        parcel.writeValue(priceInPoints)
        parcel.writeValue(couponAcquisitionType)
        parcel.writeString(discountAfterPrice)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        parcel.writeValue(isOneTimePurchasePerUser)
        // A null promoter or category is written as a null marker and read back as null.
        parcel.writeParcelable(promoter, flags)
        parcel.writeValue(id)
        parcel.writeString(text)
        parcel.writeParcelable(category, flags)
        parcel.writeString(discountBeforePrice)
        parcel.writeValue(couponType)
        parcel.writeString(claimCode)
        parcel.writeString(maxClaimDate)
        parcel.writeValue(isClaimed)
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild this type.
     */
    companion object CREATOR : Parcelable.Creator<OwnedCouponsBean> {
        override fun createFromParcel(parcel: Parcel): OwnedCouponsBean {
            return OwnedCouponsBean(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OwnedCouponsBean?> {
            return arrayOfNulls(size)
        }
    }
}
