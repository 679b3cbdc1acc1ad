/*
 * Carries the sign-up fields as mutable nullable properties and passes them between screens as a
 * Parcelable. Two constructor parameters are plain arguments, copied once into the nickname and
 * birthDate properties. Reading and writing must keep the same positional order.
 */
package com.jaltaro.request

import android.os.Parcel
import android.os.Parcelable

/**
 * Body of POST users; the constructor takes nickName and birthdate, read back as nickname and
 * birthDate.
 */
class UserRegistrationForm(
    var userIdentifier: String? = null,
    var code: String? = null,
    var name: String? = null,
    nickName: String? = null,
    birthdate: String? = null,
    var gender: Int? = null,
    var password: String? = null,
    var email: String? = null,
    var authorizeNetwork: Int? = null,
    var authID: String? = null,
    var profilePicture: String? = null,
    var deviceId: String? = null,
    var inviterReferralCode: String? = null,
    var cityId: Int? = null
) : Parcelable {
    /**
     * These properties, not the constructor arguments, are what writeToParcel writes.
     */
    var nickname = nickName
    var birthDate = birthdate

    /**
     * Values are passed positionally in writeToParcel's order; the fourth and fifth strings fill
     * nickName and birthdate, which become nickname and birthDate.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    /**
     * Nullable Ints go through writeValue so null survives the round trip, matching the readValue
     * calls above; for example cityId = null reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userIdentifier)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeString(birthDate)
        parcel.writeValue(gender)
        parcel.writeString(password)
        parcel.writeString(email)
        parcel.writeValue(authorizeNetwork)
        parcel.writeString(authID)
        parcel.writeString(profilePicture)
        parcel.writeString(deviceId)
        parcel.writeString(inviterReferralCode)
        parcel.writeValue(cityId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserRegistrationForm> {
        override fun createFromParcel(parcel: Parcel): UserRegistrationForm {
            return UserRegistrationForm(parcel)
        }

        override fun newArray(size: Int): Array<UserRegistrationForm?> {
            return arrayOfNulls(size)
        }
    }
}
