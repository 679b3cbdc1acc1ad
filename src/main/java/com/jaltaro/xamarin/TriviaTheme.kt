/*
 * Trivia theme configuration: an int id plus the name, points icon, header and footer URLs and
 * description as strings, made Parcelable so that Trivia can carry it.
 */
package com.jaltaro.xamarin

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains trivia theme configuration
 * */
public data class TriviaTheme(var id: Int = 0, var name: String? = null, var pointsIcon: String? = null,
                              var headerUrl: String? = null, var footerUrl: String? = null,
                              var description:String? = null):Parcelable
{
    // Reads the id, then the five strings in the same order that writeToParcel writes them. All
    // five are plain strings, so swapping any two would put one value into another field without
    // any error.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(pointsIcon)
        parcel.writeString(headerUrl)
        parcel.writeString(footerUrl)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TriviaTheme> {
        override fun createFromParcel(parcel: Parcel): TriviaTheme {
            return TriviaTheme(parcel)
        }

        override fun newArray(size: Int): Array<TriviaTheme?> {
            return arrayOfNulls(size)
        }
    }
}
