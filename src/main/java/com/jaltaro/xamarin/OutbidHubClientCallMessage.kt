package com.jaltaro.xamarin

import com.jaltaro.enums.BidTypes
import com.jaltaro.enums.OutbidHubClientCallMessageAction

/**
 * Class representing the arguments passed to the hub
 */
class OutbidHubClientCallMessage{
    /**
     * Enum fields start null, while bidId defaults to 0 when unset.
     */
    var bidType: BidTypes? = null
    var bidId = 0
    var action: OutbidHubClientCallMessageAction? = null
}
