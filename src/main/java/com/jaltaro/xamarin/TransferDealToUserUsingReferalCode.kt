package com.jaltaro.xamarin

/**
 * Contains proerties needed in order to transfer a deal to a user using a referel code.
 *
 */
public class TransferDealToUserUsingReferalCode {
    /**
     * The referel code to be tranffered to the new user
     */
    var referalCode: String? = null
    /**
     * The deal id (bid id) to be transferred to the new user
     */
    var bidId: Int = 0
}
