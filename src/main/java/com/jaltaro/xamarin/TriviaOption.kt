/*
 * Question option with a nullable id and text, made Parcelable so that it can travel inside
 * TriviaQuestion's option list.
 */
package com.jaltaro.xamarin

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains question options
 */
public data class TriviaOption(var id: Int? = null, var text: String? =null):Parcelable
{
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null id survives the round trip, and the
        // constructor casts it back with as? Int.
        parcel.writeValue(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TriviaOption> {
        override fun createFromParcel(parcel: Parcel): TriviaOption {
            return TriviaOption(parcel)
        }

        override fun newArray(size: Int): Array<TriviaOption?> {
            return arrayOfNulls(size)
        }
    }
}
