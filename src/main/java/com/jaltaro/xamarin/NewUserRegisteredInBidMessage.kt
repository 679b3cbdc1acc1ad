package com.jaltaro.xamarin

/**
 * Class representing a message sent to update the UI with the latest updates
 */
class NewUserRegisteredInBidMessage{
    /**
     * Non-null Int that defaults to 0 until the bid is set.
     */
    var bidId = 0
}
