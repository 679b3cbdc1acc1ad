/*
 * Holds one private, initially empty list of exclusivity code strings, with no accessors.
 */
package com.jaltaro.request

public class AllBidsArgs(){
    private val ExclusivityCodes:ArrayList<String> = ArrayList<String>()

}
