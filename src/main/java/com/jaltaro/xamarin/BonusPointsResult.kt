package com.jaltaro.xamarin

/**
 * The class representing the result of claiming bonus points
 */
data class BonusPointsResult (

    /**
     * The total points of user at this moment
     */
    var newTotalPoints: Int?=null,

    /**
     * DateTime of last claim
     */
    var lastClaimed: String?=null

)
