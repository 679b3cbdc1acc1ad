package com.jaltaro.beans

/**
 * name, imageUrl and activeDeals can change later, which changes equals and hashCode.
 */
data class BidsCategoryResultBean(
    val id:Int? = null,
    var name:String?= null,
    var imageUrl:String?=null,
    val closedDeals:Int?=null,
    var activeDeals:Int?=null
)
