package com.jaltaro.xamarin

/**
 * Class representing the arguments used to confirm mobile number
 */
class MobileNumberConfirmationArgs{

    /**
     * User's mobile number
     */
    var mobileNumber: String? = null

    /**
     * Activation code sent to user through SMS or Call
     */
    var code: String? = null

    /**
     * The request ID used in case of confirmation mobile number process start, required here to bind
     * this confirmation to correct request
     */
    var requestId: String? = null
}
