package com.jaltaro.xamarin

import com.jaltaro.enums.PartialImpressionType

/**
 * deviceTime defaults to an empty string, never null; partType starts null.
 */
class PartialImpression
{
    /**
     * The date time of the device of sending request
     */
    var deviceTime=""

    /**
     * Bid Id
     */
    var bidId = 0

    /**
     * Partial impression type
     */
    var partType: PartialImpressionType? = null
}
