/*
 * Holds a category's id, name, image URL and active and closed deal counts; the numbers start at
 * zero.
 */
package com.jaltaro.xamarin

class BidCategory {
    var id: Int = 0
    var name: String ?= null
    var imageUrl: String ?= null
    var activeDeals: Int = 0
    var closedDeals: Int = 0
}
