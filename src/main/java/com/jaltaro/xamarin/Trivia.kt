/*
 * Trivia entry holding an active flag, a question, a point reward and a theme, made Parcelable so
 * Android can pass it between components. The parcel constructor reads the fields in the exact
 * order writeToParcel writes them, and rebuilds the nested Parcelable question and theme with
 * their own class loaders.
 */
package com.jaltaro.xamarin

import android.os.Parcel
import android.os.Parcelable

public class Trivia() : Parcelable {

    /**
     * identifies whether the trivia can be made or not (won or not)
     */
    public var isActive:Boolean=false
    /**
     * trivia question
     */
    public var question: TriviaQuestion?=null
    /**
     * points reward for a trivia
     */
    public var reward:Int=0
    public var theme: TriviaTheme?=null

    constructor(parcel: Parcel) : this() {
        // A boolean travels as a byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        isActive = parcel.readByte() != 0.toByte()
        question = parcel.readParcelable(TriviaQuestion::class.java.classLoader)
        reward = parcel.readInt()
        theme = parcel.readParcelable(TriviaTheme::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeParcelable(question, flags)
        parcel.writeInt(reward)
        parcel.writeParcelable(theme, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Trivia> {
        override fun createFromParcel(parcel: Parcel): Trivia {
            return Trivia(parcel)
        }

        override fun newArray(size: Int): Array<Trivia?> {
            return arrayOfNulls(size)
        }
    }
    }
