/*
 * Trivia question with its text, promoter and options, made Parcelable so that Trivia can nest it.
 * The fields are written and read back in one fixed order: id, text, promoter, options.
 */
package com.jaltaro.xamarin

import android.os.Parcel
import android.os.Parcelable
import com.jaltaro.beans.PromoterBean

/**
 * Contains trivia question and the trivia question options
 */
public data class TriviaQuestion(val id:Int? = null, var questionText:String? = null, var promoter: PromoterBean? = null, var options: List<TriviaOption>? = null):Parcelable
{
    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readParcelable(PromoterBean::class.java.classLoader),
            parcel.createTypedArrayList(TriviaOption.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(questionText)
        parcel.writeParcelable(promoter, flags)
        parcel.writeTypedList(options)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TriviaQuestion> {
        override fun createFromParcel(parcel: Parcel): TriviaQuestion {
            return TriviaQuestion(parcel)
        }

        override fun newArray(size: Int): Array<TriviaQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
