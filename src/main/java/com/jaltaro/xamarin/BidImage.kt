/*
 * Pairs a nullable image URL with a nullable image type, both private to the class.
 */
package com.jaltaro.xamarin

import com.jaltaro.enums.BidImageType

class BidImage {
    private var Url: String? = null
    private var bidImageType: BidImageType? = null
}
